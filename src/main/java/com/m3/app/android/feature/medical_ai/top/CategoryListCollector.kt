/*
 * Renders each emitted pair of category title and list items into categorySection. An empty list
 * becomes a single TextItem built from format_content_empty and the title. Otherwise each ListItem
 * becomes a row whose onClick is its matching click handler. When the current state has a
 * listPosition, categorySection.o() runs before the rows are passed in. Afterwards manager.p1 is
 * called with that position and loadMoreController is reset.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.recyclerview.widget.LinearLayoutManager
import articleitem.ArticleItem
import callback.ListLoadedCallback
import com.m3.app.android.R
import kotlinx.coroutines.flow.FlowCollector
import listitem.AdvertisementItem
import com.m3.app.android.feature.medical_ai.top.CustomizeAreaItem
import listitem.TextItem
import mj.k_2

internal class CategoryListCollector(
    private val categorySection: k_2,
    private val fragment: ElraVelTopFragment,
    private val callback: ListLoadedCallback,
    private val manager: LinearLayoutManager,
) : FlowCollector<Pair<String, List<ElraVelTopViewModel.State.ListItem>>> {

    override suspend fun emit(value: Pair<String, List<ElraVelTopViewModel.State.ListItem>>) {
        val (fragmentTitle, listItems) = value
        // The empty case returns early, so callback.onLoaded() is not called and listPosition is
        // not applied.
        if (listItems.isEmpty()) {
            val text = fragment.requireContext().getString(R.string.format_content_empty, fragmentTitle)
            categorySection.B(listOf(TextItem(text)))
            return
        }
        // This is read from the view model's current state, not from the emitted pair, so it
        // reflects the state at the moment of collection.
        val listPosition = fragment.viewModel.state.value.listPosition
        listPosition?.let {
            categorySection.o()
        }

        // Each click handler captures the same item its branch matched, so the cast inside the
        // handler agrees with the subtype chosen here.
        categorySection.B(listItems
            .map { item ->
                when (item) {
                    is ElraVelTopViewModel.State.ListItem.ElraVelItem -> {
                        ArticleItem(
                            article = item.item,
                            onClick = ElraVelItemClick(fragment, item),
                        )
                    }
                    is ElraVelTopViewModel.State.ListItem.CustomizeAreaItem -> {
                        CustomizeAreaItem(
                            customizeArea = item.area,
                            false,
                            false,
                            onClick = CustomizeAreaClick(
                                fragment = fragment,
                                listItem = item,
                            ),
                        )
                    }
                    is ElraVelTopViewModel.State.ListItem.AdItem -> {
                        AdvertisementItem(
                            advertisement = item.ad,
                            onClick = AdvertisementClick(
                                fragment = fragment,
                                listItem = item,
                            ),
                        )
                    }
                }
            }
        )

        // This runs only after the new rows are passed in, so the position refers to the new list;
        // a null loadMoreController is skipped.
        listPosition?.let { position ->
            manager.p1(position, 0)
            fragment.loadMoreController?.reset()
        }
        callback.onLoaded()
    }
}
