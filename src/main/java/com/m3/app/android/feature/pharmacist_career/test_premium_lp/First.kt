/*
 * Defines the "first" step screen of a navigation flow and creates the view model for that step.
 * Content finds the current ViewModelStoreOwner, obtains a TestPremiumLpFirstStepViewModel and
 * renders the step screen. When the user continues, it navigates to Second's route. If the owner
 * is a NavBackStackEntry, the private factory builds the step view model through a Hilt entry
 * point on the hosting activity, passing the parent PremiumLpViewModel's sharedState. Otherwise
 * viewModel() falls back to the owner's default factory.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ContextActivities
import dagger.hilt.android.EntryPointAccessors

object First : ScreenDefinition {
    override val route: String = "first"

    override val content: @Composable () -> Unit = {}

    internal var onClickBack: () -> Unit = {}

    override val preview: @Composable () -> Unit = {}

    override val deepLinks: List<NavDeepLink> = emptyList()

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val context = LocalContext.current
        // checkNotNull throws IllegalStateException with this message when no owner is present in
        // the composition.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The custom factory is only used when the owner is a navigation entry
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            // The entry's arguments are passed as defaultArgs, so the SavedStateHandle starts out
            // with the navigation arguments.
            FirstStepViewModelFactory(viewModelStoreOwner, viewModelStoreOwner.arguments, context, viewModel)
        } else {
            null
        }
        // viewModel() caches by owner and class. The factory therefore runs only on first creation
        // for this owner, and later recompositions reuse that instance and the sharedState it
        // captured.
        val firstStepViewModel = viewModel<TestPremiumLpFirstStepViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory,
        )
        TestPremiumLpFirstStepScreen(firstStepViewModel, { navController.navigate(Second.route) }, showError)
    }

    private class FirstStepViewModelFactory(
        navBackStackEntry: NavBackStackEntry,
        defaultArgs: Bundle?,
        private val context: Context,
        private val viewModel: PremiumLpViewModel,
    ) : AbstractSavedStateViewModelFactory(navBackStackEntry, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // requireNotNull throws IllegalArgumentException when no activity is found from the
            // composition's context. The entry point lookup needs an activity.
            val activity = requireNotNull(ContextActivities.findActivity(context))
            val entryPoint = EntryPointAccessors.fromActivity(
                activity,
                TestPremiumLpFirstStepViewModel.ViewModelFactoryProvider::class.java,
            )
            // key, modelClass and handle are not used. The result is always the entry-point
            // factory's product, cast to T. It matches only when T is
            // TestPremiumLpFirstStepViewModel, which is the only type Content requests.
            @Suppress("UNCHECKED_CAST")
            return entryPoint.factory.create(viewModel.sharedState) as T
        }
    }
}
