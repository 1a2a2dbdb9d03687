/*
 * Describes the kinds of entry an enquete top list can hold, each with a string key and a label
 * naming its kind. The singletons carry fixed keys, while Enquete and CustomizeArea build theirs
 * from the state they wrap, so entries wrapping different ids get different keys.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.enquete.model.EnqueteListItem

internal sealed interface EnqueteTopItem {
    val key: String
    val label: String
    
    data object Empty : EnqueteTopItem {
        override val key = "Empty"
        override val label = "Empty"
    }
    
    data object Header : EnqueteTopItem {
        override val key = "Header"
        override val label = "Header"
    }
    
    data object Web : EnqueteTopItem {
        override val key = "web"
        override val label = "web"
    }
    
    class Enquete(item: EnqueteTopState.Enquete) : EnqueteTopItem {
        /**
         * The prefix keeps an Enquete and a Survey that share an id apart, so id 7 gives either
         * Enquete:7 or Survey:7.
         */
        override val key = when (val listItem = item.item) {
            is EnqueteListItem.Enquete -> "Enquete:${listItem.id}"
            is EnqueteListItem.Survey -> "Survey:${listItem.id}"
        }
        override val label = when (item.item) {
            is EnqueteListItem.Enquete -> "Enquete"
            is EnqueteListItem.Survey -> "Survey"
        }
    }
    
    class CustomizeArea(customizeArea: EnqueteTopState.CustomizeArea) : EnqueteTopItem {
        override val key = "CustomizeArea:${customizeArea.key}"
        override val label = "CustomizeArea"
    }
    
    data object AdditionalLoading : EnqueteTopItem {
        override val key = "AdditionalLoading"
        override val label = "AdditionalLoading"
    }
}
