/*
 * Composes AppTheme around a new JalbeTecTopContentLambda for the given fragment and binding, so
 * the top screen's content is drawn inside the app theme.
 */
package com.m3.app.android.feature.jalbetec.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

internal class JalbeTecTopThemeLambda(
    val fragment: JalbeTecTopFragment,
    val binding: ComposeCoordinatorBinding
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme(content = JalbeTecTopContentLambda(this.fragment, this.binding))
    }
}
