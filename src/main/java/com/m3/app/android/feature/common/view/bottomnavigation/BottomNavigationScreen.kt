/*
 * Entry composable for the bottom navigation: it gets the view model, collects its tab state flow
 * and hands both, with the layout, to BottomNavigationContent2 inside ComposeHost.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import host.ComposeHost

@Composable
fun BottomNavigationScreen(layout: BottomNavigationLayout) {
    val viewModel = viewModel<BottomNavigationViewModel>()
    // The State object is passed down instead of its value, so readers recompose on each emission;
    // collection pauses while the lifecycle is below STARTED.
    val state = viewModel.tabStateFlow.collectAsStateWithLifecycle()

    ComposeHost {
        BottomNavigationContent2(layout, viewModel, state)
    }
}
