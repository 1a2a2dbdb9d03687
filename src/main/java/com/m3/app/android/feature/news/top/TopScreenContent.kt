package com.m3.app.android.feature.news.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import app.binding.ComposeCoordinatorBinding

/**
 * ニューストップ画面のコンテンツ
 */
class TopScreenContent(
    private val fragment: NewsTopFragment,
    private val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit
{
    // Each callback is remembered against its inputs, so recomposition reuses it until the
    // fragment or binding changes.
    @Composable
    override fun invoke() = NewsTopScreen(
        navigateToCustomizeArea = remember(fragment) {
            { navigatable -> fragment.navigator.openCustomizeArea(fragment.requireActivity(), navigatable) }
        },
        navigateToDetail = remember(fragment) {
            { detailParameterList, selectedDetailIndex ->
                fragment.newsNavigator.openArticleDetail(
                    fragment.requireContext(),
                    detailParameterList,
                    selectedDetailIndex,
                    LauncherId.SPR,
                )
            }
        },
        showError = remember(fragment, binding) {
            { error, snackbarAction -> fragment.showErrorSnackbar(binding.root, error, snackbarAction) }
        },
    )
}
