/*
 * Wraps the detail screen content in AppTheme, passing the view model, activity, compose view and
 * dependency straight through.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import dependency.ActivityDependency
import theme.AppTheme

internal class DetailScreenWrapper(
    private val viewModel: MitaRoDetailViewModelImpl,
    private val activity: MitaRoDetailActivity,
    private val composeView: ComposeView,
    private val dependency: ActivityDependency,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new content object is built on each recomposition, but its remember calls still keep
        // the callbacks stable.
        AppTheme(
            DetailScreenContent(viewModel, activity, composeView, dependency),
        )
    }
}
