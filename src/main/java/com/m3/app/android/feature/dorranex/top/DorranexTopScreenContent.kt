package com.m3.app.android.feature.dorranex.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

@Composable
fun DorranexTopScreenContent(
    fragment: DorranexTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    // コールバックはフラグメント (とバインディング) が変わるまで使い回す
    val dispatchBanner = remember(fragment) { DorranexTopClickHandler(fragment, 0) }
    // The detail handler is keyed only on the fragment, so it persists across recompositions
    // that pass the same fragment. Dorranex allows a null category and passes it on as null.
    val dispatchDetail = remember(fragment) {
        { list: List<DorranexMessageDetailParameter>, index: Int, project: ProjectPerformanceParameter, categoryId: DorranexCategoryId? ->
            fragment.dorranexNavigator.openDorranexMessageDetail(
                context = fragment.requireContext(),
                parameters = list,
                initialIndex = index,
                projectPerformanceParameter = project,
                categoryId = categoryId,
                launcherId = LauncherId.ACCOUNT,
            )
        }
    }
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
        navigateToDetail = dispatchDetail,
        navigateToMrMessageList = dispatchProfile,
        showError = showError,
    )
}
