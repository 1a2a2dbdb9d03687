package com.m3.app.android.feature.common.compose.component.browsinghistory

import kotlinx.coroutines.flow.update

/**
 * Hides the dialog before asking the action creator to close, so the dialog flag is false whatever
 * close triggers.
 */
internal fun BrowsingHistoryViewModel.closeHistory() {
    _shouldShowDialog.update { false }
    browsingHistoryActionCreator.close()
}
