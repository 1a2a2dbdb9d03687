/*
 * Models the top list's rows as a sealed interface: an in-house banner, a customize area with a
 * string key, or a wrapped ElraVelListItem.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.elravel.model.ElraVelListItem

sealed interface ElraVelTopListItem {
    data class InHouseBannerItem(
        val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner,
    ) : ElraVelTopListItem

    data class CustomizeAreaItem(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : ElraVelTopListItem

    data class MedicalItemEntry(
        val item: ElraVelListItem,
    ) : ElraVelTopListItem
}
