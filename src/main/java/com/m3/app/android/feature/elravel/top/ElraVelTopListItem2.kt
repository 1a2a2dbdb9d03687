/*
 * Defines the rows of the top screen's list as a closed set of kinds, each with a name and a
 * string key. Fixed rows use their name as the key. Rows that carry data append an id to their
 * name, so two rows of the same kind stay distinct as long as those ids differ.
 */
package com.m3.app.android.feature.elravel.top

sealed interface ElraVelTopListItem2 {
    val name: String
    val key: String

    data object ListTopSpacer : ElraVelTopListItem2 {
        override val name: String = "ListTopSpacer"
        override val key: String = name
    }

    data object ListBottomSpacer : ElraVelTopListItem2 {
        override val name: String = "ListBottomSpacer"
        override val key: String = name
    }

    data object AdditionalLoading : ElraVelTopListItem2 {
        override val name: String = "AdditionalLoading"
        override val key: String = name
    }

    data object Empty : ElraVelTopListItem2 {
        override val name: String = "Empty"
        override val key: String = name
    }

    data object Header : ElraVelTopListItem2 {
        override val name: String = "Header"
        override val key: String = name
    }

    /**
     * The key is built once in the constructor from the banner's groupId, giving "InHouseBanner:"
     * followed by that id. The banner itself is not kept as a property.
     */
    class InHouseBanner(inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : ElraVelTopListItem2 {
        override val name: String = "InHouseBanner"
        override val key: String = "$name:${inHouseBanner.groupId}"
    }

    class CustomizeArea(customizeArea: ElraVelTopListItem.CustomizeAreaItem) : ElraVelTopListItem2 {
        override val name: String = "CustomizeArea"
        override val key: String = "$name:${customizeArea.key}"
    }

    /**
     * The key comes from the id of the wrapped entry's item, so two entries with the same item id
     * get equal keys.
     */
    class Item(item: ElraVelTopListItem.MedicalItemEntry) : ElraVelTopListItem2 {
        override val name: String = "Item"
        override val key: String = "$name:${item.item.id}"
    }
}
