/*
 * Renders the category title and list items received from ObserveListItems into the items section.
 * An empty list becomes a single message built from the title. Otherwise each state item is mapped
 * to its row type, with a click listener from the fragment. When the view model holds a
 * listPosition, the collector calls o() on the section first and scrolls back to that position
 * after the rows are set, then resets the additional-load scroll listener.
 */
package com.m3.app.android.feature.members_media.top

import androidx.recyclerview.widget.LinearLayoutManager
import article.ArticleItem
import com.m3.app.android.R
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.members_media.top.AdItem
import item.CategoryMessage
import com.m3.app.android.feature.members_media.top.CustomizeAreaItem
import kotlinx.coroutines.flow.FlowCollector
import scroll.AdditionalLoadScrollListener
import section.CategoryListSection
import writer.WriterItem

class ListItemsCollector(
    private val itemsSection: CategoryListSection,
    private val fragment: ElvaRexTopFragment,
    private val additionalLoadScrollListener: AdditionalLoadScrollListener,
    private val manager: LinearLayoutManager,
) : FlowCollector<Pair<String?, List<ElvaRexTopViewModel.State.ListItem>>> {

    override suspend fun emit(value: Pair<String?, List<ElvaRexTopViewModel.State.ListItem>>) {
        val (_, listItems) = value
        if (listItems.isEmpty()) {
            // value.first is the category title, so the empty message names the category being
            // shown.
            val text = fragment.requireContext().getString(R.string.format_content_empty, value.first)
            itemsSection.setItems(listOf(CategoryMessage(text)))
        } else {
            // listPosition is read from the current state rather than from the emitted pair.
            // AdditionalLoadScrollAction sets it to null before loading a page, so an appended
            // page skips both the o() call and the scroll restore.
            val prevPosition = fragment.viewModel.state.value.listPosition
            if (prevPosition != null) {
                // 元々表示されていた要素を削除して読み直す
                itemsSection.o()
            }
            itemsSection.setItems(
                listItems.map {
                    when (it) {
                        is ElvaRexTopViewModel.State.ListItem.ElvaRexItem -> {
                            when (val item = it.item) {
                                is ElvaRexListItem.Article -> {
                                    ArticleItem(
                                        item = item,
                                        onClick = fragment.ArticleClickListener(it)
                                    )
                                }
                                is ElvaRexListItem.Writer -> {
                                    WriterItem(
                                        item = item,
                                        onClick = fragment.WriterClickListener(it)
                                    )
                                }
                            }
                        }
                        is ElvaRexTopViewModel.State.ListItem.CustomizeAreaItem -> CustomizeAreaItem(
                            customizeArea = it.customizeArea,
                            useLargeItemSizeForAdjusted = false,
                            showPrice = false,
                            onClick = fragment.CustomizeAreaClickListener(it)
                        )
                        is ElvaRexTopViewModel.State.ListItem.AdItem -> {
                            AdItem(
                                item = it.ad,
                                onClick = fragment.AdClickListener(it)
                            )
                        }
                    }
                }
            )
            if (prevPosition != null) {
                // Offset 0 aligns the item at prevPosition with the top of the list.
                manager.scrollToPositionWithOffset(prevPosition, 0)
            }
            // The reset runs only on the non-empty branch, after the rows and position have been
            // applied.
            additionalLoadScrollListener.reset()
        }
    }
}
