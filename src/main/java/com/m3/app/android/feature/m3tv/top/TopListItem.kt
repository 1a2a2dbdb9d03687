/*
 * Models the rows of the top list: a wrapped M3 TV item, or a customize area with its own key.
 */
package com.m3.app.android.feature.m3tv.top

import com.m3.app.android.domain.m3tv.model.M3TvListItem

internal sealed interface TopListItem {
    data class ListItem(val item: M3TvListItem) : TopListItem

    data class CustomizeArea(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : TopListItem
}
