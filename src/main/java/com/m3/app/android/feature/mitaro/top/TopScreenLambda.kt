package com.m3.app.android.feature.mitaro.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.lifestyle.detail.ComposableActionLambda
import shared.HeaderAppender

class TopScreenLambda(
    val fragment: MitaRoTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        MitaRoTopScreen(
            onAction = remember(fragment) {
                // Remembered per fragment so recomposition reuses one dispatcher and the screen
                // does not see a new callback on every pass; a new fragment yields a new one.
                TopScreenActionDispatcher(28, fragment)
            },
            onCreateHeader = remember(fragment) {
                HeaderAppender(10, fragment)
            },
            onNavigateDeepLink = remember(fragment, binding) {
                // Keyed on both fragment and binding, so a fresh view binding after view
                // recreation rebuilds this lambda.
                ComposableActionLambda(fragment, binding, 25)
            },
            null,
            null,
        )
    }
}
