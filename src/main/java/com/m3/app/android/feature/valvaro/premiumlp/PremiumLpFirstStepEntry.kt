package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

/**
 * Navigation destination for the first step of the premium LP flow. It uses the route "first" and
 * has no deep links.
 */
object PremiumLpFirstStepEntry : PremiumLpScreenDestination {

    /**
     * This is mutable shared state on a singleton object, so any assignment replaces the callback
     * for every user of the object. The screen binds it to its view model's back event.
     */
    var onClickBack: () -> Unit = {}

    override val step = 1

    override val route = "first"

    override val navigationIcon: (@Composable () -> Unit) = IconComposables.iconButtonLambda

    override val title: @Composable () -> Unit = IconComposables.bodyText

    override val deepLinks: List<NavDeepLink> = emptyList()

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val context = LocalContext.current
        // Throws IllegalStateException with this message when no owner is provided in the
        // composition.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Creates the view model through the assisted factory obtained from the activity's entry point.
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            // The factory is only built when the owner is a back stack entry. The entry's
            // arguments are passed in so the SavedStateHandle is seeded with the navigation
            // arguments.
            object : AbstractSavedStateViewModelFactory(viewModelStoreOwner, viewModelStoreOwner.arguments) {
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    // The factory runs lazily, on first creation of the view model. Here the
                    // context must resolve to an Activity, or requireNotNull throws.
                    val activity = requireNotNull(context.findActivity())
                    @Suppress("UNCHECKED_CAST")
                    return EntryPointAccessors.fromActivity(activity, PremiumLpFirstStepViewModel.FactoryProvider::class.java)
                        .premiumLpFirstStepFactory()
                        .create(viewModel.entryPoint) as T
                }
            }
        } else {
            // With a null factory, viewModel() falls back to the owner's default factory.
            null
        }
        val firstStepViewModel = viewModel<PremiumLpFirstStepViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory,
            extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                // The owner's default extras are passed through so saved state and other creation
                // data reach the factory. Other owners get empty extras.
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
        )
        // The action (on to the second step) is recreated only when the NavController instance
        // changes, so recompositions reuse it.
        val action = remember(navController) { { navController.navigate(PremiumLpSecondStepRoute.route) } }
        PremiumLpFirstStepScreen(
            viewModel = firstStepViewModel,
            navigateToNextPage = action,
            showError = showError,
        )
    }
}
