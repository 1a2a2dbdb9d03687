/*
 * Events for showing an error or for navigating to a URI or a customize-area item.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import java.util.UUID

sealed class TopNavigationEvent {
    /**
     * This label is outside the data classes' equals, so events with equal fields still get
     * distinct random labels.
     */
    val label: String = UUID.randomUUID().toString()

    data class ShowError(val exception: AppException) : TopNavigationEvent()

    data class NavigateToWebView(val url: Uri) : TopNavigationEvent()

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : TopNavigationEvent()
}
