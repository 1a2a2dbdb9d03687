/*
 * Gives each row of the group list a string key and a content type. Fixed rows are singleton
 * objects with constant keys. Customize-area and topic rows build their keys from their source and
 * prefix them by kind, so a topic with id 42 gets Topic:42 and cannot clash with a customize-area
 * key.
 */
package com.m3.app.android.feature.lounge.group

import app.lounge.LoungeTopic

/**
 * Key and content type of an entry in the group list.
 */
sealed interface LoungeGroupListItem2 {
    val key: String
    val type: String

    object GroupHeaderItem : LoungeGroupListItem2 {
        override val key: String = "GroupHeader"
        override val type: String = "GroupHeader"

        /**
         * Any instance of this type equals the object, and a constant hashCode keeps equal values
         * hashing alike.
         */
        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is GroupHeaderItem)
        }

        override fun hashCode(): Int {
            return -1044851361
        }

        override fun toString(): String = "GroupHeader"
    }

    object PrivateTopicItem : LoungeGroupListItem2 {
        override val key: String = "PrivateTopic"
        override val type: String = "PrivateTopic"

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is PrivateTopicItem)
        }

        override fun hashCode(): Int {
            return -1780812711
        }

        override fun toString(): String = "PrivateTopic"
    }

    /**
     * The source is a constructor parameter, not a property, so only key and type are kept, and
     * equality stays by identity.
     */
    class CustomizeAreaItem(customizeArea: LoungeGroupListItem.CustomizeAreaItem) :
        LoungeGroupListItem2 {
        override val key: String = "CustomizeArea:${customizeArea.key}"
        override val type: String = "CustomizeArea"
    }

    class TopicItem(topic: LoungeTopic) : LoungeGroupListItem2 {
        override val key: String = "Topic:${topic.id.value}"
        override val type: String = "Topic"
    }

    object AdditionalLoadingItem : LoungeGroupListItem2 {
        override val key: String = "AdditionalLoading"
        override val type: String = "AdditionalLoading"

        override fun equals(other: Any?): Boolean {
            return (this === other) || (other is AdditionalLoadingItem)
        }

        override fun hashCode(): Int {
            return 258400328
        }

        override fun toString(): String = "AdditionalLoading"
    }
}
