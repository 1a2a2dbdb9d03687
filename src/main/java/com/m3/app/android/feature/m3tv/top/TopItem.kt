/*
 * Defines the kinds of row a top list can hold, each giving a key and a label. Fixed rows such as
 * Header or Empty are singletons with constant values. ListItem and CustomizeAreaItem build their
 * key from the content they wrap, so two rows of one kind differ by key but share a label.
 */
package com.m3.app.android.feature.m3tv.top

import com.m3.app.android.domain.m3tv.model.M3TvListItem

internal sealed interface TopItem {
    val key: String
    val label: String

    data object Header : TopItem {
        private const val KEY = "Header"
        private const val LABEL = "Header"

        override val key get() = KEY
        override val label get() = LABEL
    }

    class ListItem(listItem: M3TvListItem) : TopItem {
        /**
         * The key is derived from the content id, so a contentId of "42" gives "ListItem:42"; two
         * items with the same contentId get equal keys.
         */
        override val key = "ListItem:" + listItem.contentId
        override val label = "ListItem"
    }

    class CustomizeAreaItem(customizeArea: TopListItem.CustomizeAreaItem) : TopItem {
        override val key = "CustomizeArea:" + customizeArea.key
        override val label = "CustomizeArea"
    }

    data object Empty : TopItem {
        private const val KEY = "Empty"
        private const val LABEL = "Empty"

        override val key get() = KEY
        override val label get() = LABEL
    }

    data object LiveTelvanorHeader : TopItem {
        /**
         * The key differs from Header's, but the label is the same "Header".
         */
        private const val KEY = "TelvanorHeader"
        private const val LABEL = "Header"

        override val key get() = KEY
        override val label get() = LABEL
    }

    data object LiveTelvanorListItem : TopItem {
        private const val KEY = "LiveTelvanorListItem"
        private const val LABEL = "LiveTelvanorListItem"

        override val key get() = KEY
        override val label get() = LABEL
    }

    data object AdditionalLoading : TopItem {
        private const val KEY = "AdditionalLoading"
        private const val LABEL = "AdditionalLoading"

        override val key get() = KEY
        override val label get() = LABEL
    }
}
