/*
 * Renders the current category's items into a section. An empty list becomes a single message row
 * that names the category. Otherwise, each entry is mapped by its variant to a row with its own
 * click handler. When the state has a pending listPosition, scroll is reset before the rows are
 * set. The layout then jumps to that position, and the fragment's paging helper counters are set
 * to -1. The infinite-scroll listener is reset after every non-empty render.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.feature.common.view.InfiniteScrollListener
import groupieitem.CustomizeAreaGroupieItem
import groupieitem.EmptyMessageGroupieItem
import groupieitem.MtBannerGroupieItem
import kotlinx.coroutines.flow.FlowCollector
import section.CommentScrollHelper

internal class ItemsCollector(
    private val itemsSection: CommentScrollHelper,
    private val fragment: BraviRoTopFragment,
    private val additionalLoadScrollListener: InfiniteScrollListener,
    private val linearLayoutManager: LinearLayoutManager,
) : FlowCollector<Pair<@JvmSuppressWildcards String, @JvmSuppressWildcards List<BraviRoTopViewModel.UiState.ListItem>>> {
    override suspend fun emit(
        value: Pair<@JvmSuppressWildcards String, List<BraviRoTopViewModel.UiState.ListItem>>,
    ) {
        val categoryTitle = value.first
        val items = value.second
        // This branch returns early, so the empty case skips both the position restore and the
        // scroll listener reset.
        if (items.isEmpty()) {
            itemsSection.setItems(
                listOf(
                    EmptyMessageGroupieItem(
                        fragment.requireContext().getString(R.string.clinical_digest_clinical_digest_empty_item_label, categoryTitle),
                    )
                )
            )
            return
        }
        // This value is read from the current state rather than from the emitted pair, because the
        // pair does not carry listPosition.
        val listPosition = fragment.viewModel.uiState.value.listPosition
        if (listPosition != null) {
            itemsSection.resetScroll()
        }
        val itemViewHolders = items.map { listState ->
            when (listState) {
                is BraviRoTopViewModel.UiState.ListItem.BraviRoItem -> {
                    val item = listState.item
                    val urlConverter = fragment.braviRoUrlConverter
                    val onClick = braviRoItemClick(fragment, listState)
                    WriteCommentClickListener(item, urlConverter, onClick)
                }

                is BraviRoTopViewModel.UiState.ListItem.BraviRoRankingItem -> {
                    val item = listState.item
                    val rank = listState.rank
                    val urlConverter = fragment.braviRoUrlConverter
                    val onClick = rankingItemClick(fragment, listState)
                    PostCommentClickListener(item, rank, urlConverter, onClick)
                }

                is BraviRoTopViewModel.UiState.ListItem.CustomizeAreaItem -> {
                    val customizeArea = listState.customizeArea
                    val onClick = customizeAreaItemClick(fragment, listState)
                    CustomizeAreaGroupieItem(customizeArea = customizeArea, onClick = onClick)
                }

                is BraviRoTopViewModel.UiState.ListItem.MtBannerItem -> {
                    val mtBanner = listState.mtBanner
                    val onClick = {
                        fragment.viewModel.onClickMtBanner(mtBanner)
                    }
                    MtBannerGroupieItem(mtBanner = mtBanner, onClicked = onClick)
                }
            }
        }
        itemsSection.setItems(items = itemViewHolders)
        if (listPosition != null) {
            // An offset of 0 puts the target item flush with the top edge. For example, a
            // listPosition of 12 shows item 12 first.
            linearLayoutManager.scrollToPositionWithOffset(listPosition.toInt(), 0)
            fragment.pagingHelper?.apply {
                previousItemCount = -1
                currentPage = -1
            }
        }
        additionalLoadScrollListener.reset()
    }
}
