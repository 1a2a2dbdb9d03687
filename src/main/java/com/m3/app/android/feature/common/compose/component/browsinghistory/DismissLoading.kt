/*
 * Hides the clear dialog by setting _shouldShowDialog to false.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import kotlinx.coroutines.flow.update

internal fun BrowsingHistoryViewModel.dismissClearDialog() {
    _shouldShowDialog.update { false }
}
