package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.lifestyle.detail.ComposableActionLambda
import header.HeaderAppender

/**
 * The lifestyle top's content: the screen with the fragment's navigation and error display.
 */
class LifestyleTopScreenContent(
    val viewModel: LifestyleTopFragment,
    val navigator: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    // Each callback is remembered against its inputs, so recomposition reuses it until the
    // fragment or binding changes.
    @Composable
    override fun invoke() {
        LifestyleTopScreen(
            remember(viewModel) {
                // TopScreenActionDispatcher(2, viewModel), out, opens the customize area.
                { navigatable -> viewModel.navigator.openCustomizeArea(viewModel.requireActivity(), navigatable) }
            },
            remember(viewModel) {
                HeaderAppender(3, viewModel)
            },
            remember(viewModel, navigator) {
                // Keyed on navigator as well as viewModel, because this helper uses both.
                ComposableActionLambda(viewModel, navigator, 1)
            },
        )
    }
}
