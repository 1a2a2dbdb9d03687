package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.browsinghistory.BrowsingHistory

/**
 * The rows of the browsing-history list: the clear control, then per date a header and its
 * histories. This is the history-list branch of the R8-merged ChikenTopLazyColumnContent (chiken
 * top, out of the build), whose other branch draws the chiken top list.
 */
class BrowsingHistoryListContent(
    private val histories: List<Pair<String, List<BrowsingHistory>>>,
    private val onClick: () -> Unit,
    private val title: String?,
    private val modifier: Modifier,
    private val onHistoryClick: (BrowsingHistory) -> Unit,
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyListScope: LazyListScope) {
        /*
         * 先頭にヘッダーを追加
         */
        lazyListScope.stickyHeader(
            key = "Header",
            contentType = "Header",
        ) {
            // This header is emitted before any date group and stays pinned at the top of the
            // history list.
            ClearHistoryItem(onClick)(this)
        }
        /*
        * 日付ごとにヘッダーと閲覧履歴を追加
        */
        histories.forEach { (headerText, items) ->
            val stickyHeaderKey = "Date:$headerText"
            // Each date header stays pinned until the next date's header scrolls up to replace it.
            // title is the first date's label, so it is set whenever there is a date group.
            lazyListScope.stickyHeader(
                key = stickyHeaderKey,
                contentType = "Date",
            ) {
                HistoryDateHeader(headerText, title!!)(this)
            }
            // All history rows share one content type, so Compose can reuse their compositions
            // across date groups.
            lazyListScope.items(
                count = items.size,
                key = { index -> Pair(stickyHeaderKey, index) },
                contentType = { "History" },
            ) { index ->
                BrowsingHistoryItem(items, modifier, onHistoryClick)(this, index)
            }
        }
    }
}
