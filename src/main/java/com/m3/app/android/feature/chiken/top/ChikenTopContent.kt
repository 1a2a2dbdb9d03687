/*
 * Adapts ChikenTopFragment into a composable lambda. Invoking it renders ChikenTopScreen with the
 * fragment's view model and navigation callbacks, and sends errors to fragment.showError together
 * with the binding it holds.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding

internal class ChikenTopContent(private val fragment: ChikenTopFragment, private val binding: ComposeCoordinatorBinding) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ChikenTopScreen(
            viewModel = fragment.viewModelDelegate,
            navigateToCustomizeArea = fragment::navigate,
            navigateToDetail = fragment::openDetail
        ) { error, action -> fragment.showError(binding, error, action) }
    }
}
