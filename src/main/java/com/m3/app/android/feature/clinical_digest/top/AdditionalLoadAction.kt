/*
 * Requests the next page for the selected item when called, and uses the loading flag as a guard
 * so a second load does not start while one is in progress.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.update

internal class AdditionalLoadAction(private val fragment: BraviRoTopFragment) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            if (!uiState.value.isLoadingVisible) {
                // Clearing listPosition stops ItemsCollector from resetting scroll when the
                // appended items arrive.
                uiState.update {
                    it.copy(listPosition = null, isLoadingVisible = true)
                }
                getSelectedItem()?.let { selectedItem ->
                    if (selectedItem.hasNext) braviRoActionCreator.loadMore(selectedItem)
                    else {
                        // データを末尾まで取得した場合
                        uiState.update {
                            it.copy(isLoadingVisible = false)
                        }
                    }
                }
            }
        }
    }
}
