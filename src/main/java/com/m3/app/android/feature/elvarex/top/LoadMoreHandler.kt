/*
 * Requests the next page for the selected category. It returns early in four cases: extra loading
 * is under way, no category is selected, the store has no matching category or that category
 * cannot read more.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId

internal class LoadMoreHandler(private val viewModel: ElvaRexTopViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.uiState.value.isAdditionalLoading) {
            return
        }
        val selectedId = viewModel.uiState.value.selectedCategoryId ?: return
        // The category object from the store, not just its ID, is what the load calls receive.
        val category = viewModel.elvaRexStore.items.value.find { it.id == selectedId } ?: return
        if (!category.readableMore) {
            return
        }

        // Set only once every guard has passed.
        viewModel.isProcessing.value = true
        when (selectedId) {
            // Writer loads also get the store's current loading state; Unread has its own call,
            // and every other category shares the generic one.
            ElvaRexCategoryId.Writer -> viewModel.elvaRexActionCreator.loadAdditionalWriterListItems(
                category,
                viewModel.elvaRexStore.isLoadingState.value
            )

            ElvaRexCategoryId.Unread -> viewModel.elvaRexActionCreator.loadAdditionalUnreadListItems(category)
            else -> viewModel.elvaRexActionCreator.loadAdditionalListItems(category)
        }
    }
}
