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
    val fragment: LifestyleTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    // Each callback is remembered against its inputs, so recomposition reuses it until the
    // fragment or binding changes.
    @Composable
    override fun invoke() {
        LifestyleTopScreen(
            remember(fragment) {
                // TopScreenActionDispatcher(2, fragment), out, opens the customize area.
                { navigatable -> fragment.navigator.openCustomizeArea(fragment.requireActivity(), navigatable) }
            },
            remember(fragment) {
                HeaderAppender(3, fragment)
            },
            remember(fragment, binding) {
                // Keyed on binding as well as fragment, because this helper uses both.
                ComposableActionLambda(fragment, binding, 1)
            },
        )
    }
}
