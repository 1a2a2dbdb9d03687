/*
 * Builds the top screen for a fragment by turning each navigation and error callback of
 * BraviRoTopScreen into a call on the fragment's navigators or on its error snackbar.
 */
package com.m3.app.android.feature.braviro.top

import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun BraviRoContentLambda(fragment: BraviRoFragment, binding: ComposeCoordinatorBinding) {
    BraviRoTopScreen(
        navigateToCustomizeArea = remember(fragment) {
            { navigatable -> fragment.mainNavigator.openCustomizeArea(fragment.requireActivity(), navigatable) }
        },
        navigateToDetail = remember(fragment) {
            { itemIdAndNewsCategoryList, initialIndex ->
                fragment.detailNavigator.openBraviRoDetailList(
                    fragment.requireActivity(),
                    itemIdAndNewsCategoryList,
                    initialIndex,
                    LauncherId.BraviRoTop,
                )
            }
        },
        navigateToDiseaseSetting = remember(fragment) {
            { fragment.customizeAreaNavigator.initialize(fragment.requireActivity()) }
        },
        showError = remember(fragment, binding) {
            { error, snackbarAction -> fragment.showErrorSnackbar(binding.root, error, snackbarAction) }
        },
    )
}
