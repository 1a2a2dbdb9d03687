/*
 * Screen state: the histories to list, and whether the clear-confirmation dialog is showing.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import com.m3.app.android.domain.browsinghistory.BrowsingHistory

data class BrowsingHistoryUiState(
    val histories: List<BrowsingHistory> = emptyList(),
    val isConfirmDialogOpen: Boolean = false,
)
