/*
 * Defines the closed set of content kinds the top screen can show: a web page by Uri, a
 * not-entered list with an action point, a plain list, or the top dashboard. Because the interface
 * is sealed, a when over TopItem can cover every case.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategorySection

sealed interface TopItem {
    data class Web(
        val uri: Uri,
    ) : TopItem

    data class NotEntered(
        val ca: CustomizeArea?,
        val actionPoint: Point.ActionPoint,
        val items: List<TelvanorListItem>,
    ) : TopItem

    data class ListItems(
        val ca: CustomizeArea?,
        val items: List<TelvanorListItem>,
    ) : TopItem

    /**
     * Bundles the entered and not-entered counts with optional sections, a banner, announcements
     * and campaigns.
     */
    data class Top(
        val enteredCount: Int,
        val notEnteredCount: Int,
        val announcements: List<CustomizeArea>,
        val topSection: TelvanorTopCategorySection?,
        val recommendedConferenceInHouseBanner: InHouseBanner?,
        val bottomSection: TelvanorTopCategorySection?,
        val campaigns: List<CustomizeArea>,
    ) : TopItem
}
