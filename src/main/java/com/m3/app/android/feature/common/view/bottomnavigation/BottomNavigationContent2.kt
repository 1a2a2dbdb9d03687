/*
 * Wraps the bottom navigation tab content in AppTheme, passing the layout, view model and UI state
 * on to BottomNavigationTabsContent unchanged.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationUiState
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import theme.AppTheme

@Composable
internal fun BottomNavigationContent2(
    layout: BottomNavigationLayout,
    viewModel: BottomNavigationViewModel,
    state: State<BottomNavigationUiState>,
) {
    // The theme is applied here so that everything the tab content draws uses AppTheme styling.
    AppTheme {
        BottomNavigationTabsContent(layout, viewModel, state)
    }
}
