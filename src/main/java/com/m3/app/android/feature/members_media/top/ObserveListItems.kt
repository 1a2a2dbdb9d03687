/*
 * Collects the view model's state while the fragment is at least STARTED, and hands each distinct
 * pair of title and item list to a ListItemsCollector that renders them.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import scroll.AdditionalLoadScrollListener
import section.CategoryListSection

class ObserveListItems(
    private val fragment: ElvaRexTopFragment,
    private val itemsSection: CategoryListSection,
    private val additionalLoadScrollListener: AdditionalLoadScrollListener,
    private val linearLayoutManager: LinearLayoutManager,
) {

    suspend fun run() {
        fragment.viewModel.state.flowWithLifecycle(
            fragment.lifecycle,
            Lifecycle.State.STARTED
        ).map {
            // distinctUntilChanged compares this pair, so a change to another field alone, such as
            // isLoadingVisible or listPosition, does not re-render the list.
            it.categoryTitle to it.listItems
        }.distinctUntilChanged().collect(
            ListItemsCollector(
                itemsSection,
                fragment,
                additionalLoadScrollListener,
                linearLayoutManager
            )
        )
    }
}
