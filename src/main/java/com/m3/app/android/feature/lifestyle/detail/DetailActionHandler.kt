/*
 * Runs one detail-screen action chosen by kind: 0 shares the given text, and any other kind opens
 * the given article as a one-item list at index 0 with the default launcher id.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.ui.platform.ComposeView
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

internal class DetailActionHandler(
    private val activity: LifestyleDetailActivity,
    private val composeView: ComposeView,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // p1 must be a String here or the cast throws.
            0 -> activity.commonNavigator.shareText(composeView.context, p1 as String)
            else -> activity.lifestyleNavigator.openArticleDetail(composeView.context, listOf(p1 as LifestyleArticleId), 0, LauncherId.DEFAULT)
        }
    }
}
