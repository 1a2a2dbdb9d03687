/*
 * Handles a category tab selection. It stores the new category in the view model's selectedId and,
 * for the writer tab only, launches a writer list load. It then sends one tap log whose contents
 * name the chosen tab.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CategorySelectedHandler(private val viewModel: ElvaRexTopViewModel) :
    (ElvaRexCategoryId) -> Unit {

    override fun invoke(category: ElvaRexCategoryId) {
        // Set synchronously, before the writer load below is launched in viewModelScope.
        viewModel.selectedId.value = category
        // The writer tab loads its writers (page 0, with the current following-only filter) when shown.
        if (category == ElvaRexCategoryId.Writer) {
            viewModel.viewModelScope.launch {
                // Passes the current following-only flag unchanged rather than toggling it, so the
                // writer list reloads with the filter it already had.
                viewModel.onClickFollowingOnlyCheck(viewModel.uiState.value.isWriterListFollowingOnly)
            }
        }
        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.Tap,
            page = TrackingKey.ElvaRexTop,
            contents = when (category) {
                // Any category other than these four is logged as controller_elvarex_unknown.
                ElvaRexCategoryId.Unread -> "controller_elvarex_unread"
                ElvaRexCategoryId.Writer -> "controller_elvarex_writer"
                ElvaRexCategoryId.Ranking -> "controller_elvarex_ranking"
                ElvaRexCategoryId.Latest -> "controller_elvarex_new"
                else -> "controller_elvarex_unknown"
            }
        )
    }
}
