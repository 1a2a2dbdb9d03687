package com.m3.app.android.feature.lounge.top.recommended

import app.lounge.LoungeTopic

sealed interface ListItem {

    data class Topic(val topic: LoungeTopic) : ListItem

    /**
     * key comes from the row position in the view model, so equal customize areas still get
     * distinct list keys.
     */
    data class CustomizeArea(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : ListItem
}
