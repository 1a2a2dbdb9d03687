package com.m3.app.android.feature.common.compose.component.browsinghistory

import kotlinx.coroutines.flow.update

/**
 * Same effect as dismissClearDialog: hides the dialog without touching history or navigation.
 */
internal fun BrowsingHistoryViewModel.hideClearDialog() {
    _shouldShowDialog.update { false }
}
