/*
 * Watches view model state for the list items, their id and the scroll position, and skips values
 * that have not changed. It then fills the section and scrolls if a position is given.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.recyclerview.widget.LinearLayoutManager
import hg.EndlessScrollListener
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mj.CategoryListSection

// リスト項目を監視
internal suspend fun ElraVelTopFragment.observeListItems(
    itemsSection: CategoryListSection,
    additionalLoadScrollListener: EndlessScrollListener,
    linearLayoutManager: LinearLayoutManager
) = viewModel.state
    .map { state ->
        ListItems(
            listItems = state.listItems,
            id = state.listItemsId,
            position = state.listPosition
        )
    }
    .distinctUntilChanged()
    .collect {
        // A non-null id resets the item id stored by the endless scroll listener before the new
        // items are set.
        if (it.id != null) {
            additionalLoadScrollListener.clearItemId()
        }
        itemsSection.setItems(
            it.listItems.map { item ->
                item.transform(this)
            }
        )
        // A null position leaves the scroll where it is. AdditionalLoadScrollListener clears the
        // position before it loads more.
        it.position?.let { position ->
            linearLayoutManager.scrollToPositionWithOffset(position.index, position.offset)
        }
    }
