/*
 * Supplies the keys for the recommended list's rows. Each key string is unique per row, while
 * label names only the kind of row. A topic with id 42 gets "Topic:42", and a customize area built
 * with key customize_area_3 gets "CustomizeArea:customize_area_3".
 */
package com.m3.app.android.feature.lounge.top.recommended

import app.lounge.LoungeTopic

sealed interface ListItemKey {
    val key: String
    val label: String

    data object Header : ListItemKey {
        override val key = "Header"
        override val label = "Header"
    }

    data object Empty : ListItemKey {
        override val key = "Empty"
        override val label = "Empty"
    }

    data object AdditionalLoading : ListItemKey {
        override val key = "AdditionalLoading"
        override val label = "AdditionalLoading"
    }

    class TopicKey(topic: LoungeTopic) : ListItemKey {
        override val key = "Topic:${topic.id}"
        override val label = "Topic"
    }

    /**
     * Built from the item key, so the key stays the same whenever the list state is rebuilt.
     */
    class CustomizeAreaKey(customizeArea: ListItem.CustomizeArea) : ListItemKey {
        override val key = "CustomizeArea:${customizeArea.key}"
        override val label = "CustomizeArea"
    }
}
