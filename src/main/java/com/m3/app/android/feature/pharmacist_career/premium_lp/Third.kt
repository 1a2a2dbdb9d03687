/*
 * Defines the third premium landing page step as a navigation destination that has no route
 * arguments and shares the content and preview lambdas with the other steps. Content resolves the
 * current ViewModelStoreOwner and, when that owner is a back stack entry, builds a saved-state
 * factory. That factory obtains a PremiumLpThirdStepViewModel through the activity's Hilt entry
 * point and seeds it with the parent view model's inputParameter. The finish, onClickBack and
 * navigateToWebView callbacks live on this object, and only code in the module can replace them,
 * so the host has to assign them before use; until then each one does nothing.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ContextActivities
import dagger.hilt.android.EntryPointAccessors

object Third : PremiumLpScreenSpec {
    private const val ROUTE = "third"

    override val route: String get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val content: ComposableLambdaImpl
        get() = ComposableSingletons.PremiumLpScreenSpecKt.contentProvider

    override val preview: ComposableLambdaImpl
        get() = ComposableSingletons.PremiumLpScreenSpecKt.previewProvider

    /**
     * Handed to the screen as onFinish when Content runs.
     */
    var finish: () -> Unit = {}
        internal set

    var onClickBack: () -> Unit = {}
        internal set

    var navigateToWebView: (Uri) -> Unit = {}
        internal set

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (error: AppException) -> Unit,
    ) {
        val context = LocalContext.current
        // Throws IllegalStateException when nothing provides an owner, because the step view model
        // needs a store to live in.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The step view model is created through its Hilt entry point factory when hosted by a back stack entry
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            object : AbstractSavedStateViewModelFactory(viewModelStoreOwner, viewModelStoreOwner.arguments) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // requireNotNull throws IllegalArgumentException if no activity is found,
                    // because the Hilt entry point can only be reached from an activity.
                    val activity = requireNotNull(ContextActivities.findActivity(context))
                    return EntryPointAccessors.fromActivity(
                        activity,
                        PremiumLpThirdStepViewModel.FactoryProvider::class.java,
                    ).factory().create(viewModel.inputParameter) as T
                }
            }
        } else {
            // With a null factory, viewModel falls back to the owner's default factory.
            null
        }
        // The instance is kept in the owner's store, so recompositions get the same instance back
        // and the factory only runs the first time.
        val stateViewModel = viewModel<PremiumLpThirdStepViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory,
        )
        PremiumLpThirdStepScreen(
            viewModel = stateViewModel,
            onFinish = finish,
            navigateToWebView = navigateToWebView,
            showError = showError,
        )
    }
}
