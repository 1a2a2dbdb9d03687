/*
 * Events the Chiken top screen acts on: opening a detail URL, opening a customize-area banner, or
 * showing an AppException. Each subclass carries only its payload, and the sealed parent assigns
 * the label when an instance is built.
 */
package com.m3.app.android.feature.chiken.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.InHouseBanner
import java.util.UUID

sealed class ChikenTopEvent {

    data class NavigateToDetail(val url: Uri) : ChikenTopEvent()

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: InHouseBanner) : ChikenTopEvent()

    data class ShowError(val error: AppException) : ChikenTopEvent()

    // Random id that makes every event instance distinct
    val label: String = UUID.randomUUID().toString()
}
