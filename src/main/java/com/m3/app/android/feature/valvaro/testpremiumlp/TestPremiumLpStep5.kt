/*
 * Declares the last step as a navigation destination with route step5 and fixed app bar content.
 * Content builds a step view model scoped to the current back stack entry, seeded with
 * inputParameter from the parent TestPremiumLpViewModel. It hands the screen three externally
 * assigned callbacks, for going back, finishing and opening a URI. No route is navigated to from
 * here, so the flow ends in this step.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NamedNavArgument
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.EntryPoints

internal object TestPremiumLpStep5 : TestPremiumLpStep {

    var onClickBack: () -> Unit = {}

    /**
     * Passed to the screen as finish; like the other callbacks, it is a no-op until assigned on
     * this singleton.
     */
    var onFinish: () -> Unit = {}

    /**
     * Receives the URI that the screen wants opened as a web view.
     */
    var onUriClick: (Uri) -> Unit = {}

    override val route: String = "step5"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val topBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarActionButton

    override val bottomBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarActionTitle

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val context = LocalContext.current
        // Throws IllegalStateException when no ViewModelStoreOwner is provided.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The step view model is created through the activity's entry point with the parent's input parameter.
        val factory = if (owner is NavBackStackEntry) {
            // create runs only while the owner's store lacks a TestPremiumLpStep5ViewModel, so
            // inputParameter is read once per back stack entry.
            object : AbstractSavedStateViewModelFactory(owner, owner.arguments) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // Throws IllegalArgumentException if no activity is found; key, modelClass and
                    // handle go unused.
                    val activity = requireNotNull(context.findActivity())
                    return EntryPoints.get(activity, TestPremiumLpStep5ViewModel.FactoryHolder::class.java)
                        .factory
                        .create(viewModel.inputParameter) as T
                }
            }
        } else {
            // Null leaves viewModel to use the owner's default factory.
            null
        }
        val model = viewModel<TestPremiumLpStep5ViewModel>(viewModelStoreOwner = owner, factory = factory)
        TestPremiumLpStep5Screen(
            model,
            onClickBack = onClickBack,
            finish = onFinish,
            navigateToWebView = onUriClick,
            showError = showError,
        )
    }

    override fun equals(other: Any?): Boolean = this === other || other is TestPremiumLpStep5

    override fun hashCode(): Int = 2054062231

    override fun toString(): String = "Step5"
}
