package com.m3.app.android.feature.alrabex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

class AlraBexWrapperLambda(
    private val fragment: AlraBexFragment,
    private val binding: ComposeCoordinatorBinding,
) {

    @Composable
    operator fun invoke() = AppTheme {
        // Keyed on fragment and binding so AlraBexScreen gets the same lambda across
        // recompositions and a new one only when either changes.
        val onScreenEvent = remember(fragment, binding) {
            { error: Any?, action: Any? ->
                fragment.onScreenEvent(binding, error, action)
            }
        }

        // The view model is read from the fragment on each composition, so the fragment must have
        // it ready before this runs.
        AlraBexScreen(
            onScreenEvent,
            fragment.viewModel,
        )
    }
}
