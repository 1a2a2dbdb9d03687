/*
 * The search button and load-more action on the community top screen, chosen by categoryKey. Key 0
 * launches onClickSearchButton and, when a category is selected, logs a tap labelled with that
 * category's key. Any other key acts as "load more". It returns at once if loading is already
 * shown. Otherwise it marks loading visible, clears listPosition, and then either opens the
 * selected category or clears the loading flag again.
 */
package com.m3.app.android.feature.community.top

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import community.toCategoryKind
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

internal class CommunityTopSearchAction(
    val fragment: CommunityTopFragment,
    val categoryKey: Int,
) : () -> Unit {
    override fun invoke() {
        when (categoryKey)  {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.onClickSearchButton()
                }
                viewModel.selectedCategoryId?.let { id ->
                    val kind = id.toCategoryKind()
                    viewModel.communityEopLogger.sendSimple(
                        EopService.Community,
                        EopAction.Tap,
                        TrackingKey.CommunityTop,
                        "search_${kind.key()}"
                    )
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                with(viewModel.uiState) {
                    // This check keeps a second tap from starting another load while one is shown.
                    // The return leaves invoke entirely.
                    if ((value as CommunityTopViewModel.UiState).isLoadingVisible) return
                    // listPosition is cleared together with the flag, in a single update of the
                    // state.
                    update { it.copy(
                        isLoadingVisible = true,
                        listPosition = null
                    ) }
                }
                // Opens the selected category if more can be read, otherwise hides the loading state again.
                viewModel.findSelectedCategory()?.let { category ->
                    if (category.readableMore) {
                        viewModel.communityActionCreator.openCategory(category)
                    } else {
                        with(viewModel.uiState) {
                            update { it.copy(isLoadingVisible = false) }
                        }
                    }
                }
            }
        }
    }
}
