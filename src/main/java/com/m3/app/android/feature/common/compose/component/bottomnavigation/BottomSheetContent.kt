/*
 * Fills the modal sheet with the shortcut and browsing history screen. The screen opens on the tab
 * held in the UI state, and tab changes go to the view model's selectTab.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.ServiceShortcutAndBrowsingHistoryScreen
import kotlinx.coroutines.launch

@Composable
fun BottomSheetContent(
    modifier: Modifier,
    paddingValues: PaddingValues,
    scope: kotlinx.coroutines.CoroutineScope,
    sheetState: ModalBottomSheetState,
    viewModel: BottomNavigationViewModel,
    uiStateHolder: State<BottomNavigationUiState>
) {
    // タブアイテム
    val tabItem = uiStateHolder.value.openedShortcutAndBrowsingHistoryTab
    ServiceShortcutAndBrowsingHistoryScreen(
        modifier = modifier.padding(paddingValues),
        openedTab = tabItem,
        onCloseBottomSheet = {
            scope.launch {
                // hide is a suspend call that animates the sheet closed, so it runs in a coroutine
                // launched on the caller's scope rather than directly in the click callback.
                sheetState.hide()
            }
        },
        onTabChanged = viewModel::selectTab
    )
}
