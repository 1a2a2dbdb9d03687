package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar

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
            navigateToCustomizeArea = remember(viewModel) {
                { navigatable -> viewModel.navigator.openCustomizeArea(viewModel.requireActivity(), navigatable) }
            },
            navigateToDetail = remember(viewModel) {
                { articleIdList, initialIndex ->
                    viewModel.articleNavigator.openArticleDetail(
                        viewModel.requireContext(),
                        articleIdList,
                        initialIndex,
                        LauncherId.TOP,
                    )
                }
            },
            showError = remember(viewModel, navigator) {
                { error, snackbarAction -> viewModel.showErrorSnackbar(navigator.root, error, snackbarAction) }
            },
        )
    }
}
