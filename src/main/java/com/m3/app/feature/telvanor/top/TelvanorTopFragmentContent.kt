/*
 * Connects the top screen's composable to its hosting fragment. It gets TelvanorTopViewModel from
 * the current ViewModelStoreOwner. It then gives TelvanorTopScreen that view model plus handlers
 * that carry out navigation, Uri launching and error display through the fragment.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

@Composable
fun TelvanorTopFragmentContent(
    fragment: TelvanorTopFragment,
    callbacks: ComposeCoordinatorBinding,
) {
    // This throws IllegalStateException when no ViewModelStoreOwner is provided, rather than
    // falling back to another owner.
    val viewModel: TelvanorTopViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    // Both UriLauncherLambda handlers take a Uri but act differently: index 0 opens it with the
    // fragment's external app launcher, and index 1 uses commonNavigator.openUri, so swapping them
    // changes behaviour. The detail handler always passes LauncherId.SPR. The error handler is
    // also keyed on callbacks because it shows the snackbar on callbacks.root.
    TelvanorTopScreen(
        viewModel,
        remember(fragment) {
            // Each handler is remembered per fragment, so recomposition reuses it instead of
            // making a new one; the argument order must match TelvanorTopScreen's parameters.
            { hasDetailUrl: HasDetailUrl ->
                fragment.commonNavigator.openCustomizeArea(fragment.requireActivity(), hasDetailUrl)
            }
        },
        remember(fragment) { UriLauncherLambda(fragment, 0) },
        remember(fragment) {
            { detailParameter: TelvanorDetailParameter, projectPerformanceParameter: ProjectPerformanceParameter ->
                fragment.telvanorNavigator.openTelvanorDetail(
                    fragment.requireContext(),
                    detailParameter,
                    projectPerformanceParameter,
                    LauncherId.SPR,
                )
            }
        },
        remember(fragment) { UriLauncherLambda(fragment, 1) },
        remember(fragment, callbacks) {
            { exception: AppException, snackbarAction: ErrorSnackbarAction ->
                fragment.showErrorSnackbar(callbacks.root, exception, snackbarAction)
            }
        },
    )
}
