/*
 * Stores recommendedSize and fellowSize as a pair in the view model's countsByWriter, keyed by the
 * selected category ID.
 */
package com.m3.app.android.feature.elvarex.top

import kotlinx.coroutines.flow.update

internal class WriterCountHandler(private val viewModel: ElvaRexTopViewModel) : (Int, Int) -> Unit {
    override fun invoke(
        recommendedSize: Int,
        fellowSize: Int
    ) {
        // With no category selected the counts are not stored.
        val id = viewModel.uiState.value.selectedCategoryId ?: return
        viewModel.countsByWriter.update {
            it.plus(id to (recommendedSize to fellowSize))
        }
    }
}
