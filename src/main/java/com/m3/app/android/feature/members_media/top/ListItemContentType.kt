/*
 * Maps each list row to a short string naming its kind, which ElvaRexList passes to LazyColumn as
 * the content type so compositions are reused only between rows of the same kind. Article entries
 * and ranking rows get different types even though both render TopArticleItem.
 */
package com.m3.app.android.feature.members_media.top

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

internal object ListItemContentType: (ElvaRexTopViewModel.UiState.ListItem) -> String {
    override fun invoke(listItem: ElvaRexTopViewModel.UiState.ListItem): String {
        return when (listItem) {
            is ElvaRexTopViewModel.UiState.ListItem.ElvaRexListEntry -> {
                // There is no else branch, so any new subtype of ElvaRexListItem needs a branch
                // here before this compiles.
                when (listItem.item) {
                    is ElvaRexListItem.ArticleItem -> {
                        "article"
                    }
                    is ElvaRexListItem.WriterItem -> {
                        "writer"
                    }
                }
            }
            is ElvaRexTopViewModel.UiState.ListItem.CustomizeAreaListItem -> {
                "ca"
            }
            is ElvaRexTopViewModel.UiState.ListItem.RankingItem -> {
                "ranking"
            }
            is ElvaRexTopViewModel.UiState.ListItem.InHouseBannerItem -> {
                "inHouseBanner"
            }
        }
    }
}
