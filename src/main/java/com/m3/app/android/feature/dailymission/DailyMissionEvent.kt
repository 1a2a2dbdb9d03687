/*
 * Defines the one-off events the daily mission screen reacts to: opening a banner or web page,
 * showing an error, and a reset.
 */
package com.m3.app.android.feature.dailymission

import android.net.Uri

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.InHouseBanner

import java.util.UUID

sealed class DailyMissionEvent {
    // Unique per instance, used to remove a handled event
    val key = UUID.randomUUID().toString()
    data class NavigateToCustomizeArea(val customizeAreaNavigatable: InHouseBanner) : DailyMissionEvent()
    data class NavigateToWebView(val uri: Uri) : DailyMissionEvent()

    data class ShowError(val exception: AppException) : DailyMissionEvent()

    /**
     * This is a class rather than an object, so each Reset instance gets its own key.
     */
    class Reset : DailyMissionEvent()
}
