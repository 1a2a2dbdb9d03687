/*
 * Root composable for the detail activity: it builds LifestyleDetailThemedContent from the
 * activity, its ComposeView and the navigator, passes it with a fixed key through a_2.b, and hands
 * the result to AppTheme.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import navigation.LifestyleDetailNavigator
import theme.AppTheme

class LifestyleDetailRootContent(
    val activity: LifestyleDetailActivity,
    val composeView: ComposeView,
    val navigator: LifestyleDetailNavigator,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 together with a skipping composer leave the previous content in
        // place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppTheme(
                androidx.compose.runtime.internal.a_2.b(
                    -920376186,
                    LifestyleDetailThemedContent(activity, composeView, navigator),
                    composer,
                ),
                composer,
                6,
            )
        }
    }
}
