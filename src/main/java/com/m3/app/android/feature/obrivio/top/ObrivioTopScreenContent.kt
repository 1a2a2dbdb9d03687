package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

@Composable
internal fun ObrivioTopScreenContent(
    fragment: ObrivioTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    // Keyed on the fragment so the callback is rebuilt only when the fragment changes, not on every
    // recomposition.
    val navigateToDetail = remember(fragment) {
        { list: List<ObrivioDetailParameter>, index: Int, project: ProjectPerformanceParameter, categoryId: ObrivioCategoryId ->
            fragment.obrivioNavigator.openObrivioMessageDetail(
                context = fragment.requireContext(),
                detailParameterList = list,
                initialPosition = index,
                projectPerformanceParameter = project,
                initialCategoryId = categoryId,
                launcherId = LauncherId.ACCOUNT,
            )
        }
    }
    // Rebuilt when either the fragment or the binding changes; errors show as a snackbar on the
    // binding's root.
    val showError = remember(fragment, binding) {
        { error: AppException, action: ErrorSnackbarAction ->
            fragment.showErrorSnackbar(binding.root, error, action)
        }
    }
    ObrivioTopScreen(
        navigateToDetail = navigateToDetail,
        showError = showError,
    )
}
