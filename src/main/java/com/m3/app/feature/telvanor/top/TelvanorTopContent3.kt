package com.m3.app.feature.telvanor.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.dailymission.component.DailyMissionActionLambda
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import com.m3.app.android.feature.todo.TodoContentLambda2

/**
 * Fails fast when no ViewModelStoreOwner is present rather than building the view model without
 * one.
 */
fun TelvanorTopContent3(
    fragment: TelvanorTopFragment,
    callbacks: ComposeCoordinatorBinding,
): @Composable () -> Unit = {
    val viewModel: TelvanorTopViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    TelvanorTopScreen(
        viewModel,
        remember(fragment) {
            // Each handler is remembered per fragment, so recomposition reuses it instead of
            // making a new one; the argument order must match TelvanorTopScreen's parameters.
            TopEventHandler(
                25,
                fragment
            )
        },
        remember(fragment) { UriLauncherLambda(fragment, 0) },
        remember(fragment) {
            DailyMissionActionLambda(
                12,
                fragment
            )
        },
        remember(fragment) { UriLauncherLambda(fragment, 1) },
        remember(fragment, callbacks) {
            TodoContentLambda2(
                fragment,
                callbacks
            )
        },
    )
}
