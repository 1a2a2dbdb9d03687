/*
 * Defines the first step of the premium landing page flow as a screen spec with the route "first".
 * It has empty top and bottom bars and no extra items. Its Content gets a step-specific view model
 * scoped to the current ViewModelStoreOwner, renders the first step screen, and navigates to
 * Second's route when the screen calls onNext. When that owner is a navigation back stack entry,
 * the nested factory finds the host activity from the context. It then uses a Hilt entry point to
 * get the step view model's factory and passes it the parent PremiumLpViewModel's state.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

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
import androidx.savedstate.SavedStateRegistryOwner
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

internal object First : PremiumLpScreenSpec {
    override val route: String = "first"

    override val topBarContent: @Composable () -> Unit
        get() = {}

    override val bottomBarContent: @Composable () -> Unit
        get() = {}

    override val extraItems = emptyList<PremiumLpScreenSpec.PremiumLpItemParam>()

    /**
     * This is a mutable field on a singleton object, so a value assigned here stays in place for
     * every later use of First.
     */
    var onClickBack: () -> Unit = {}

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        // Composing this outside any ViewModelStoreOwner throws with this message, because
        // viewModel needs a store to scope the instance to.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val context = LocalContext.current
        val firstStepViewModel: PremiumLpFirstStepViewModel = viewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = (viewModelStoreOwner as? NavBackStackEntry)?.let {
                PremiumLpFirstStepViewModelFactory(
                    owner = it,
                    defaultArgs = it.arguments,
                    context = context,
                    viewModel = viewModel,
                )
            },
        )
        PremiumLpFirstStepScreen(
            viewModel = firstStepViewModel,
            onNext = { navController.navigate(Second.route) },
            showError = showError,
        )
    }

    class PremiumLpFirstStepViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val context: Context,
        private val viewModel: PremiumLpViewModel,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // This throws IllegalArgumentException when findActivity returns null for the context
            // given to the factory.
            val activity = requireNotNull(context.findActivity())
            return EntryPointAccessors.fromActivity(
                activity,
                PremiumLpFirstStepViewModel.FactoryProvider::class.java,
            ).factory.invoke(viewModel.state)
                .let { it as T }
        }
    }
}
