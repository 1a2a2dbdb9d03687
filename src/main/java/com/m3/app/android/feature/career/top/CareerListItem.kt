/*
 * Defines the closed set of row kinds a career list can hold, each with a type name and a key.
 * Wrapper rows build their key from the type name plus a value from the wrapped item, so an app
 * link and a job position that share a URL still get different keys.
 */
package com.m3.app.android.feature.career.top

internal sealed interface CareerListItem {
    val type: String
    val key: String

    class AppLinkItem(appLink: CareerTopItem.AppLinkItem) : CareerListItem {
        override val type: String = "AppLink"
        override val key: String = "$type:${appLink.appLink.detailUrl}"
    }

    class JobPositionItem(jobPosition: CareerTopItem.JobPositionItem) : CareerListItem {
        override val type: String = "JobPosition"
        override val key: String = "$type:${jobPosition.jobPosition.detailUrl}"
    }

    /**
     * Being a data class, two headers with the same title are equal and share a key, for example
     * "SectionHeader:Jobs".
     */
    data class SectionHeaderItem(val title: String) : CareerListItem {
        override val type: String = "SectionHeader"
        override val key: String = "$type:$title"

        override fun toString(): String = "SectionHeader(title=$title)"
    }

    class CustomizeAreaItem(customizeArea: CareerTopItem.CustomizeAreaItem) : CareerListItem {
        override val type: String = "CustomizeArea"
        override val key: String = "$type:${customizeArea.key}"
    }

    /**
     * Singleton rows use a fixed key because only one instance of each exists.
     */
    data object ListBottomSpacerItem : CareerListItem {
        override val type: String = "ListBottomSpacer"
        override val key: String = "ListBottomSpacer"

        override fun toString(): String = "ListBottomSpacer"
    }

    data object EmptyItem : CareerListItem {
        override val type: String = "Empty"
        override val key: String = "Empty"

        override fun toString(): String = "Empty"
    }
}
