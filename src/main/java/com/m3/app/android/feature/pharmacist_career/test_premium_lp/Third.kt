/*
 * Handles the "third" route, with empty top and bottom bars and no navigation arguments. Content
 * builds a step-specific view model from the shared TestPremiumLpViewModel's inputParameter, using
 * a factory obtained through a Hilt entry point on the hosting activity, then renders
 * TestPremiumLpThirdStepScreen. The finish and navigateToWebView callbacks are mutable properties
 * of this singleton object. The host must therefore assign them before Content composes, or the
 * screen receives the no-op defaults.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

object Third : ScreenDefinition {

  override val route: String = "third"

  @Composable
  override fun Content(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    viewModel: TestPremiumLpViewModel,
    showError: (AppException) -> Unit,
  ) {
    val context = LocalContext.current
    // Throws IllegalStateException with this message if no owner is present in the composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
      "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val vm: TestPremiumLpThirdStepViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
      viewModelStoreOwner = viewModelStoreOwner,
      // The factory is only available when the owner is a navigation back stack entry
      factory = (viewModelStoreOwner as? NavBackStackEntry)?.let { navBackStackEntry ->
        object : AbstractSavedStateViewModelFactory(
          owner = navBackStackEntry,
          defaultArgs = navBackStackEntry.arguments,
        ) {
          // This runs only when the owner holds no view model for this key yet, so the entry point
          // lookup happens once per back stack entry.
          override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val factoryPromise = EntryPointAccessors.fromActivity(
              requireNotNull(context.findActivity()),
              TestPremiumLpThirdStepViewModel.FactoryProvider::class.java,
            )
            val factory = factoryPromise.factory
            @Suppress("UNCHECKED_CAST")
            return factory.create(viewModel.inputParameter) as T
          }
        }
      },
    )
    // The callback values are read at each composition, so reassigning them later takes effect on
    // recomposition.
    TestPremiumLpThirdStepScreen(
      viewModel = vm,
      onClickBack = finish,
      onClickLinkTerm = navigateToWebView,
      showError = showError,
    )
  }

  override val topBar: @Composable () -> Unit = {}

  override val bottomBar: @Composable () -> Unit = {}

  override val arguments = emptyList<NamedNavArgument>()

  var finish: () -> Unit = {}

  var onClickBack: () -> Unit = {}

  var navigateToWebView: (Uri) -> Unit = {}
}
