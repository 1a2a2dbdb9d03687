/*
 * Loads the next page for the selected category when invoked, unless loading is already shown, no
 * category is selected, or it cannot load more.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.update

/*
 * 選択中カテゴリの追加読み込み
 */
internal class AdditionalLoadScrollListener(
    private val fragment: ElraVelTopFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        if (viewModel.state.value.isLoadingVisible) return
        val selectedCategory = viewModel.findSelectedCategory() ?: return
        if (!selectedCategory.canLoadMore) return
        // Setting the loading flag makes repeated calls return early, and a null listPosition
        // keeps the list from scrolling on the next update.
        viewModel.state.update {
            it.copy(
                listPosition = null,
                isLoadingVisible = true
            )
        }
        viewModel.elraVelActionCreator.loadAdditionalListItems(selectedCategory)
    }
}
