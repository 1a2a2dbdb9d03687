/*
 * Requests the next page of the selected category when invoked. It does nothing while a load is
 * already shown, or when the category reports no further pages. The Writer category uses its own
 * loader.
 */
package com.m3.app.android.feature.members_media.top

import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import kotlinx.coroutines.flow.update

class AdditionalLoadScrollAction(
    private val fragment: ElvaRexTopFragment,
) : () -> Unit {

    override fun invoke() {
        with(fragment.viewModel) {
            if (state.value.isLoadingVisible) {
                return
            }
            val selectedCategory = findSelectedCategory() ?: return
            if (!selectedCategory.hasNext) {
                return
            }
            // Setting isLoadingVisible before dispatching makes a repeat invocation during the
            // load return at the first check.
            state.update {
                it.copy(
                    listPosition = null,
                    isLoadingVisible = true
                )
            }
            when (selectedCategory.categoryId) {
                ElvaRexCategoryId.Writer -> elvaRexActionCreator.loadAdditionalWriterListItems(
                    selectedCategory
                )
                else -> elvaRexActionCreator.loadAdditionalListItems(selectedCategory)
            }
        }
    }
}
