/*
 * Fills a LazyColumn in one of two modes fixed at construction: each public constructor passes a
 * kind and nulls every field the other mode does not read. Kind 0 lays out a category header, then
 * either an empty message or one row per list item plus an optional loading row. Any other kind
 * lays out a sticky clear-history header and then, for each date group, a sticky date header
 * followed by that group's history rows. invoke relies on the chosen constructor having supplied
 * the fields its mode reads, asserting them non-null with !!.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.X_2
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryListKeys
import com.m3.app.android.feature.common.compose.component.browsinghistory.ClearHistoryItem
import com.m3.app.android.feature.common.compose.component.browsinghistory.HistoryDateHeader

/**
 * LazyColumn受け皿
 */
class ChikenTopLazyColumnContent private constructor(
    private val kind: Int,
    private val state: ChikenTopUiState?,
    private val onItemClick: ((ChikenTopItem) -> Unit)?,
    private val onListItemClick: ((ChikenListItem) -> Unit)?,
    private val onInHouseBannerClick: ((InHouseBanner) -> Unit)?,
    private val bannerState: X_2?,
    private val onClick: (() -> Unit)?,
    private val title: String?,
    private val modifier: Modifier?,
    private val histories: List<Pair<String, List<Any>>>?,
    private val onHistoryClick: ((Any) -> Unit)?,
) : (LazyListScope) -> Unit {

    /**
     * 治験トップのリスト用コンストラクタ
     */
    constructor(
        state: ChikenTopUiState,
        onItemClick: ((ChikenTopItem) -> Unit),
        onClick: ((ChikenListItem) -> Unit),
        onInHouseBannerClick: ((InHouseBanner) -> Unit),
        bannerState: X_2,
    ) : this(
        0,
        state,
        onItemClick,
        onClick,
        onInHouseBannerClick,
        bannerState,
        null,
        null,
        null,
        null,
        null,
    )

    /**
     * 閲覧履歴のリスト用コンストラクタ
     */
    constructor(
        histories: List<Pair<String, List<Any>>>,
        onClick: () -> Unit,
        title: String,
        modifier: Modifier,
        onHistoryClick: (Any) -> Unit,
    ) : this(
        1,
        null,
        null,
        null,
        null,
        null,
        onClick,
        title,
        modifier,
        histories,
        onHistoryClick,
    )

    /**
     * The opt-in is needed because stickyHeader is marked experimental in Compose Foundation.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                // Only the list constructor sets kind 0, and it always passes a state, so this
                // assertion holds.
                val st = state!!
                lazyListScope.item { ChikenTopItemContent(st) }
                // An empty list shows only the message, so the loading row is skipped even when
                // isLoadingVisible is true.
                if (st.listItems.isEmpty()) {
                    lazyListScope.item(content = ChikenTopComposables.emptyMessageLambda())
                } else {
                    // These rows have no key, so Compose identifies them by index and any
                    // insertion shifts the state of later rows.
                    lazyListScope.items(
                        count = st.listItems.size,
                    ) { index ->
                        ChikenItem(
                            item = st.listItems[index],
                            onItemClick = onItemClick!!,
                            onClick = onListItemClick!!,
                            onInHouseBannerClick = onInHouseBannerClick!!,
                            bannerState = bannerState!!,
                        )
                    }
                    if (st.isLoadingVisible) {
                        lazyListScope.item(content = ChikenTopComposables.loadingItemLambda())
                    }
                }
            }
            else -> {
                /*
                 * 先頭にヘッダーを追加
                 */
                lazyListScope.stickyHeader(
                    key = BrowsingHistoryListKeys.HEADER_KEY,
                    contentType = BrowsingHistoryListKeys.HEADER_CONTENT_TYPE,
                ) {
                    ClearHistoryItem(onClick!!)
                }
                /*
                * 日付ごとにヘッダーと閲覧履歴を追加
                */
                histories!!.forEach { (headerText, items) ->
                    val stickyHeaderKey = "Date:$headerText"
                    // The "Date:" prefix keeps header keys apart from the pair keys used by item
                    // rows; two groups with equal header text, such as two "Today" groups, would
                    // both yield "Date:Today", and LazyColumn rejects duplicate keys.
                    lazyListScope.stickyHeader(
                        key = stickyHeaderKey,
                        contentType = "Date",
                    ) {
                        HistoryDateHeader(headerText, title!!)
                    }
                    // Each key pairs the group's header key with the index, so row 0 of group "A"
                    // is ("Date:A", 0) and stays distinct from row 0 of any other group.
                    lazyListScope.items(
                        count = items.size,
                        key = { index -> Pair(stickyHeaderKey, index) },
                        contentType = { "History" },
                    ) { index ->
                        ChikenTopComposables.historyItem(
                            items[index],
                            onHistoryClick!!,
                            modifier!!,
                        )
                    }

                }
            }
        }

    }
}
