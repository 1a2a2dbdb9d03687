/*
 * Models the rows of a group list as either a topic or a customize area tagged with a key.
 */
package com.m3.app.android.feature.lounge.group

import app.lounge.LoungeTopic

sealed interface LoungeGroupItem {
    data class Topic(
        val topic: LoungeTopic,
    ) : LoungeGroupItem

    data class CustomizeArea(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : LoungeGroupItem
}
