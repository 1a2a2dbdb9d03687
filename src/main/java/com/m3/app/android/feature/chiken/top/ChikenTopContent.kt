package com.m3.app.android.feature.chiken.top

import androidx.compose.runtime.Composer
import app.binding.ComposeCoordinatorBinding

/**
 * Acts as the composable lambda for the fragment's screen, wiring its view model, navigation,
 * event handling and actions into ChikenTopScreen.
 */
internal class ChikenTopContent(private val fragment: ChikenTopFragment, private val state: ComposeCoordinatorBinding) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        ChikenTopScreen(
            viewModel = fragment.viewModelDelegate.value,
            navigate = fragment::navigate,
            onEvent = fragment::onEvent
        ) { first, second -> fragment.handleAction(state, first, second) }
    }
}
