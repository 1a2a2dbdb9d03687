/*
 * Builds the campaign top screen by handing CampaignTopRoute the fragment's view model and
 * callback objects for category taps, sorting, filtering and errors. Each callback is remembered
 * per fragment, so recompositions reuse the same instances instead of creating new ones.
 */
package com.m3.app.android.feature.campaign.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

// ラムダ実装
internal class TopScreenContentLambda(
    val fragment: CampaignTopFragment,
    val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CampaignTopRoute(
            viewModel = fragment.viewModel.value,
            onClickCustomizeTodayCategory = remember(fragment) {
                CustomizeAreaNavigationLambda(
                    fragment = fragment
                )
            },
            onClickSort = remember(fragment) {
                OpenSortLambda(
                    fragment = fragment
                )
            },
            onClickAction = remember(fragment) {
                // Type 0 is required here because target is the fragment; any other type casts
                // target to the view model.
                ClickActionLambda(
                    type = 0,
                    target = fragment
                )
            },
            showError = remember(fragment, binding) {
                // Errors are shown as a snackbar on the binding's root.
                { error: AppException, action: ErrorSnackbarAction ->
                    fragment.showErrorSnackbar(binding.root, error, action)
                }
            }
        )
    }
}
