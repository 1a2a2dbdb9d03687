/*
 * Gives every list row a type and a key string. Fixed rows use constant keys. Topic and
 * customize-area rows add a prefix to their id or key, so a topic and an area with the same raw id
 * still get different keys.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import app.lounge.LoungeTopic

sealed interface LatestTopicsListKey {
    val type: String
    val key: String

    data object Header : LatestTopicsListKey {
        override val type = "Header"
        override val key = "Header"
    }

    data object Empty : LatestTopicsListKey {
        override val type = "Empty"
        override val key = "Empty"
    }

    data object AdditionalLoading : LatestTopicsListKey {
        override val type = "AdditionalLoading"
        override val key = "AdditionalLoading"
    }

    /**
     * This is a plain class, so two instances are never equal to each other; only the type and key
     * strings identify the row.
     */
    class CustomizeAreaKey(customizeArea: LatestTopicsItem.CustomizeArea) : LatestTopicsListKey {
        override val type = "CustomizeArea"
        override val key = "CustomizeArea:${customizeArea.key}"
    }

    class TopicKey(topic: LoungeTopic) : LatestTopicsListKey {
        override val type = "Topic"
        override val key = "Topic:${topic.id}"
    }
}
