/*
 * Declares the first step of the flow as a navigation destination with route step1 and fixed app
 * bar content. Content builds a step view model scoped to the current back stack entry, seeded
 * with sourceTag from the parent TestPremiumLpViewModel. It moves forward by navigating to the
 * step2 route.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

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

internal object TestPremiumLpStep1 : TestPremiumLpStep {

    /**
     * Lives on the singleton, so one assignment applies to every later composition of this step;
     * until then, back does nothing.
     */
    var onClickBack: () -> Unit = {}

    override val route: String = "step1"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val topBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarLeadingButton

    override val bottomBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarTitle

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val context = LocalContext.current
        // Throws IllegalStateException when composed with no ViewModelStoreOwner.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The step view model is created through the activity's entry point with the parent's source tag.
        val factory = if (owner is NavBackStackEntry) {
            // create runs only when the owner's store holds no TestPremiumLpStep1ViewModel yet, so
            // a sourceTag read later does not reach an existing model.
            object : AbstractSavedStateViewModelFactory(owner, owner.arguments) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // Throws IllegalArgumentException if the context leads to no activity; key,
                    // modelClass and handle are ignored.
                    val activity = requireNotNull(context.findActivity())
                    return EntryPoints.get(activity, TestPremiumLpStep1ViewModel.FactoryProvider::class.java)
                        .testPremiumLpStep1Factoryget()
                        .create(viewModel.sourceTag) as T
                }
            }
        } else {
            // A null factory makes viewModel use the owner's default factory.
            null
        }
        val model = viewModel<TestPremiumLpStep1ViewModel>(viewModelStoreOwner = owner, factory = factory)
        TestPremiumLpFirstStepScreen(
            model,
            onClickBack = onClickBack,
            navigateToNextPage = { navController.navigate(TestPremiumLpStep2.route) },
            showError = showError,
        )
    }

    /**
     * Every reference to this object is equal, which matches the fixed hashCode.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TestPremiumLpStep1

    override fun hashCode(): Int = 2054062227

    override fun toString(): String = "Step1"
}
