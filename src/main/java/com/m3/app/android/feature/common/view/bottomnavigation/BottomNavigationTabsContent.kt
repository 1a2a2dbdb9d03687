/*
 * Shows the service shortcut and browsing history screen for the current UI state, sending close
 * requests to the layout and tab changes to the view model.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationUiState
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.ServiceShortcutAndBrowsingHistoryScreen

@Composable
internal fun BottomNavigationTabsContent(
    layout: BottomNavigationLayout,
    viewModel: BottomNavigationViewModel,
    state: State<BottomNavigationUiState>,
) {
    // Reading state.value here makes this composable recompose when the state changes, and with
    // lets the tab property be read directly from that state.
    with(state.value) {
        ServiceShortcutAndBrowsingHistoryScreen(
            openedTab = openedShortcutAndBrowsingHistoryTab,
            onCloseBottomSheet = layout::hideBottomSheet,
            onTabChanged = viewModel::onServiceShortcutAndBrowsingHistoryTabChanged
        )
    }
}
