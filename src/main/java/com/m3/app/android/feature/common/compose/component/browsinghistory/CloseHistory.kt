package com.m3.app.android.feature.common.compose.component.browsinghistory

import kotlinx.coroutines.flow.update

/**
 * Hides the dialog before asking the action creator to clear the histories, so the dialog flag is
 * false whatever the clearing triggers.
 */
internal fun BrowsingHistoryViewModel.clearHistories() {
    _shouldShowDialog.update { false }
    browsingHistoryActionCreator.clearHistories()
}
