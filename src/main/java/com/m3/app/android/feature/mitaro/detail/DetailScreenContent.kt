/*
 * Composes the detail screen from the view model and ten callback objects bound to the activity.
 * Each callback is remembered against the objects it captures, so recomposition reuses the same
 * instance until one of those objects changes.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.m3.app.android.feature.lifestyle.detail.ActionInvoker
import com.m3.app.android.feature.dorranex.top.DorraNexTopHandler
import com.m3.app.android.feature.valvaro.testpremiumlp.ValvaRoTestPremiumLpLambda
import dependency.ActivityDependency

internal class DetailScreenContent(
    private val viewModel: MitaRoDetailViewModelImpl,
    private val activity: MitaRoDetailActivity,
    private val composeView: ComposeView,
    private val dependency: ActivityDependency,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The ids choose the behaviour. DetailArgumentLambda with id 2 falls to its else branch
        // and finishes the activity. DetailCallbackLambda 1 handles a deep link and 2 opens a URI.
        // DetailNavigationLambda 0 opens the customize area and 1 shows an error dialog.
        MitaRoDetailScreen(
            viewModel,
            remember(activity) { DetailArgumentLambda(activity, 2) },
            remember(activity) { MitaRoDetailLambda(activity, 1) },
            remember(activity, composeView) { DorraNexTopHandler(activity, 13, composeView) },
            remember(activity) { DetailCallbackLambda(activity, 1) },
            remember(activity) { DetailNavigationLambda(activity, 0) },
            remember(activity, composeView) { ValvaRoTestPremiumLpLambda(activity, 5, composeView) },
            remember(dependency, activity) { DorraNexTopHandler(dependency, 14, activity) },
            remember(activity, viewModel) { ActionInvoker(activity, 11, viewModel) },
            remember(activity) { DetailNavigationLambda(activity, 1) },
            remember(activity) { DetailCallbackLambda(activity, 2) },
        )
    }
}
