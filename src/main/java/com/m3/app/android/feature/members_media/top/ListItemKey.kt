/*
 * Builds the LazyColumn key for each row as "listItem:", a kind prefix, and the row's identifying
 * value. LazyColumn requires keys to be unique within the list. The prefixes keep an article and a
 * writer with equal ids apart, and they also separate the same article shown both as an entry and
 * as a ranking row.
 */
package com.m3.app.android.feature.members_media.top

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

internal object ListItemKey: (ElvaRexTopViewModel.UiState.ListItem) -> String {
    override fun invoke(listItem: ElvaRexTopViewModel.UiState.ListItem): String {
        return when (listItem) {
            is ElvaRexTopViewModel.UiState.ListItem.ElvaRexListEntry -> {
                when (listItem.item) {
                    is ElvaRexListItem.ArticleItem -> {
                        "listItem:article:${listItem.item.id}"
                    }
                    is ElvaRexListItem.WriterItem -> {
                        "listItem:writer:${listItem.item.id}"
                    }
                }
            }
            is ElvaRexTopViewModel.UiState.ListItem.CustomizeAreaListItem -> {
                "listItem:ca:${listItem.area.id}:${listItem.area.name}"
            }
            is ElvaRexTopViewModel.UiState.ListItem.RankingItem -> {
                "listItem:ranking:${listItem.article.id}"
            }
            is ElvaRexTopViewModel.UiState.ListItem.InHouseBannerItem -> {
                "listItem:inHouseBanner:${listItem.banner.id}"
            }
        }
    }
}
