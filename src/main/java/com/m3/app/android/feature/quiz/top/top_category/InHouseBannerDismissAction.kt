/*
 * Zero-argument callback bound to one in-house banner; each call dispatches InHouseBannerDismissed
 * with that banner, and NotificationSectionContent passes it as the banner's onDismiss handler.
 */
package com.m3.app.android.feature.quiz.top.top_category

import com.m3.app.android.domain.customizearea.InHouseBanner

internal class InHouseBannerDismissAction(
    private val dispatch: (TopCategoryViewModel.Action) -> Unit,
    private val inHouseBanner: InHouseBanner,
) : () -> Unit {
    override fun invoke() {
        dispatch(TopCategoryViewModel.Action.InHouseBannerDismissed(inHouseBanner))
    }
}
