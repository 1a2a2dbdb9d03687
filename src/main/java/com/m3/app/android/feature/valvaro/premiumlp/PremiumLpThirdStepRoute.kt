/*
 * Third and final step of the premium form as a navigation destination. Content scopes a
 * PremiumLpThirdStepViewModel to the current back-stack entry and renders PremiumLpThirdStepScreen
 * with the callbacks held on this object. The step view model is built through a Hilt entry point
 * on the host activity. It receives the input parameter of the activity-wide PremiumLpViewModel,
 * so every step works on the same form input.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.savedstate.SavedStateRegistryOwner
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

object PremiumLpThirdStepRoute : PremiumLpScreenDestination {
    override val step = 3
    override val route = "third"
    override val deepLinks = emptyList<NavDeepLink>()
    override val navigationIcon: (@Composable () -> Unit) = IconComposables.thirdIconButton
    override val title: @Composable () -> Unit = IconComposables.subtitleText

    /** Bound by the screen to its view model's back event. */
    var onClickBack: () -> Unit = {}

    /** Bound by the screen: closes the form once the inquiry is sent and its dialog closed. */
    var finishActivity: () -> Unit = {}
    /**
     * Handed to the screen as is; it does nothing until a screen replaces it.
     */
    var onUriSelected: (Uri) -> Unit = {}

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val context = LocalContext.current
        // Throws IllegalStateException when no owner is provided; when the owner is not a
        // NavBackStackEntry, the factory is null and the owner's default factory is used instead.
        val thirdStepViewModel = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }.let {
            viewModel<PremiumLpThirdStepViewModel>(
                viewModelStoreOwner = it,
                factory = (it as? NavBackStackEntry)?.let { entry ->
                    PremiumLpThirdStepViewModelFactory(entry, entry.arguments, context, viewModel)
                },
                extras = (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty,
            )
        }
        // finishActivity and onUriSelected are read at each composition, so a reassignment is seen
        // by the screen only on the next recomposition.
        return PremiumLpThirdStepScreen(thirdStepViewModel, finishActivity, onUriSelected, showError)
    }

    private class PremiumLpThirdStepViewModelFactory(
        owner: ViewModelStoreOwner,
        defaultArgs: Bundle?,
        private val context: Context,
        private val viewModel: PremiumLpViewModel,
    ) : AbstractSavedStateViewModelFactory(owner as SavedStateRegistryOwner, defaultArgs) {
        /**
         * key, modelClass and handle are ignored: whatever class is asked for, the result is the
         * assisted-built third-step view model, cast unchecked to T; requireNotNull throws if the
         * context wraps no activity.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val activity = requireNotNull(context.findActivity())
            val entryPoint = EntryPointAccessors.fromActivity(
                activity,
                PremiumLpThirdStepViewModel.PremiumLpThirdStepViewModelFactoryProvider::class.java,
            )
            @Suppress("UNCHECKED_CAST")
            return entryPoint.premiumLpThirdStepFactory().create(viewModel.inputParameter) as T
        }
    }
}
