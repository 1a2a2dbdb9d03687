/*
 * Load-more callback: it stops if loading is already visible, no category is selected, the
 * selected id is not in the store, or that category cannot read more; otherwise it shows loading
 * and requests additional items.
 */
package com.m3.app.android.feature.elravel.top


internal class CategoryLoadFunction(private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        val receiver = receiver as ElraVelTopViewModel
        if (receiver.uiState.value.isLoadingVisible) return
        val id = receiver.uiState.value.selectedCategoryId ?: return
        val category = receiver.elraVelStore.categories.value.find { it.id == id } ?: return
        if (!category.readableMore) return
        receiver.isLoadingVisible.value = true
        receiver.elraVelActionCreator.loadAdditionalListItems(category)
    }
}
