/*
 * Connects ClinicTopScreen's callbacks to the fragment. Navigation goes through the fragment's two
 * navigators using the composition's context, and errors appear as a snackbar anchored to the
 * binding's root view.
 */
package com.m3.app.android.feature.clinic.top

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar

class ClinicTopScreenContent(
    private val fragment: ClinicTopFragment,
    private val binding: ComposeCoordinatorBinding
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The context is read during composition and captured by the lambdas below.
        val context = LocalContext.current
        ClinicTopScreen(
            navigateToCustomizeArea = { fragment.navigator.openCustomizeArea(context, it) },
            navigateToDetail = { fragment.secondaryNavigator.openWebBanner(context, it, LauncherId.NONE) },
            showError = { error, action -> fragment.showErrorSnackbar(binding.root, error, action) },
        )
    }
}
