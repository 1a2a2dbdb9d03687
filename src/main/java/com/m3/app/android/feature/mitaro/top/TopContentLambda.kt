/*
 * Applies AppTheme around the screen by building a TopScreenLambda from the fragment and binding
 * and invoking it inside the theme.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

class TopContentLambda(
    val fragment: MitaRoTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        AppTheme {
            TopScreenLambda(
                fragment = fragment,
                binding = binding,
            )()
        }
    }
}
