/*
 * Handles the header share button tap by building the share text from the current item and handing
 * it to the view model in a new coroutine, then sending a tap event.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.sendSimple

internal class HeaderShareButtonClick(
    private val viewModel: BraviRoDetailFragmentViewModel
) : () -> Unit {

    override fun invoke() {
        // With no item loaded, the tap does nothing and sends no event. A title A and share URL B
        // give the text "A B".
        viewModel.uiState.value.item?.let { item ->
            val text = "${item.title} ${item.shareUrl}"
            viewModel.viewModelScope.launch {
                viewModel.onClickShareButton(text)
            }
            viewModel.braviRoEopLogger.sendSimple(
                EopService.BraviRo,
                EopAction.Tap,
                TrackingKey.DetailKey,
                "coordination"
            )
        }
    }
}
