/*
 * Builds a share message from the current item, launches the view model's share handler with it in
 * its scope, and logs a tap event; with no item it does nothing.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.launch

internal class ShareButtonClickAction(
    private val viewModel: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    override fun invoke() {
        val item = viewModel.state.value.item ?: return
        // Title and subtitle are joined by one space, so title "A" and subtitle "B" give "A B".
        val message = "${item.title} ${item.subtitle}"
        viewModel.viewModelScope.launch {
            viewModel.onClickShareButton(message)
        }
        viewModel.eopLogger.logEvent(
            EopService.BraviRo,
            EopAction.Tap,
            EopPage.BraviRoEopScreen,
            "coordination",
        )
    }
}
