package com.m3.app.android.feature.dorranex.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.obrivio.top.CategorySelectHandler
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

@Composable
fun DorranexTopScreenContent(
    fragment: DorranexTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    // コールバックはフラグメント (とバインディング) が変わるまで使い回す
    val dispatchBanner = remember(fragment) { DorranexTopClickHandler(fragment, 0) }
    // The category handler is keyed only on the fragment, so it persists across recompositions
    // that pass the same fragment.
    val dispatchCategory = remember(fragment) { CategorySelectHandler(1, fragment) }
    val dispatchProfile = remember(fragment) { DorranexTopClickHandler(fragment, 1) }
    // This lambda also captures the binding, so it is keyed on both, and a new binding gives a new
    // handler; errors show as a snackbar on the binding's root.
    val showError = remember(fragment, binding) {
        { error: AppException, action: ErrorSnackbarAction ->
            fragment.showErrorSnackbar(binding.root, error, action)
        }
    }

    DorranexTopScreen(
        navigateToCustomizeArea = dispatchBanner,
        navigateToDetail = dispatchCategory,
        navigateToMrMessageList = dispatchProfile,
        showError = showError,
    )
}
