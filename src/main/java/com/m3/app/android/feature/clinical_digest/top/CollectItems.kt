/*
 * Collects the view model's state only while the view lifecycle is at least STARTED, and suspends
 * until that collection ends. It hands the category title and list items to an ItemsCollector,
 * which renders them.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.feature.common.view.InfiniteScrollListener
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import section.CommentScrollHelper

internal suspend fun BraviRoTopFragment.collectItems(
    itemsSection: CommentScrollHelper,
    additionalLoadScrollListener: InfiniteScrollListener,
    linearLayoutManager: LinearLayoutManager,
) {
    // Mapping to the title and items pair and then applying distinctUntilChanged skips emissions
    // where only other fields, such as the loading flag, changed.
    viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).map { it.categoryTitle to it.listItems }
        .distinctUntilChanged()
        .collect(
            ItemsCollector(
                itemsSection = itemsSection,
                fragment = this,
                additionalLoadScrollListener = additionalLoadScrollListener,
                linearLayoutManager = linearLayoutManager,
            )
        )
}
