package com.m3.app.android.feature.elravel.top

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Loads the next page of the selected category, guarded against duplicate requests.
 */
internal class CategoryLoadFunction(arity: Int, receiver: Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        val receiver = receiver as ElraVelTopViewModel
        // Skips while a load is already showing, so repeated end-of-list triggers start only one
        // request.
        if (receiver.uiState.value.isLoadingVisible) return
        val id = receiver.uiState.value.selectedCategoryId ?: return
        val category = receiver.elraVelStore.items.value.find { it.id == id } ?: return
        // Stops when the category reports no more pages.
        if (!category.readableMore) return
        // The flag is set before loadMore so a reentrant call sees it and returns.
        receiver.isLoadingVisible.value = true
        receiver.elraVelActionCreator.loadMore(category)
    }
}
