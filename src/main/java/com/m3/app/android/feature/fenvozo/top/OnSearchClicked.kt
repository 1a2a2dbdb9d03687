/*
 * Handles the search tap by queuing a TopEvent.Empty, which handleTopEvent turns into navigation
 * to search, then logs a "search" tap for the FenvoZo top screen.
 */
package com.m3.app.android.feature.fenvozo.top

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

internal fun onSearchClicked(viewModel: FenvoZoTopViewModel) {
    viewModel.listItems.update { listItem ->
        listItem + TopEvent.Empty()
    }
    viewModel.eopLogger.sendSimple(
        EopService.FenvoZo,
        EopAction.Tap,
        TrackingKey.FenvoZoTop,
        "search",
    )
}
