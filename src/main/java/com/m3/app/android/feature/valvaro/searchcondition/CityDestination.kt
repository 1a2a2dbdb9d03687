/*
 * Shows the city step of the search-condition flow for the prefecture given by the integer route
 * argument. Content reads the id from the back stack entry and builds the city view model through
 * a saved-state factory. That factory passes the id to an assisted factory reached through a Hilt
 * activity entry point. Confirming on the screen calls SearchConditionNavigationAction, and
 * non-null screen errors go to showError.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.savedstate.SavedStateRegistryOwner
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

object CityDestination: SearchConditionDestination {
    override val route: String = "city/{prefectureId}"
    override val namedNavArguments: List<NamedNavArgument> = listOf(
        navArgument("prefectureId") {
            type = NavType.IntType
        }
    )
    override val actions: @Composable () -> Unit = SearchConditionComposables.trailingButtonLambda
    override val title: @Composable () -> Unit = SearchConditionComposables.labelLambda
    var defaultAction: () -> Unit = {}

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit
    ) {
        // requireNotNull throws when the entry has no arguments. getInt returns 0 for a missing
        // key, so "city/27" yields 27 but an absent argument silently yields 0.
        val arguments = requireNotNull(navBackStackEntry.arguments)
        val prefectureId = arguments.getInt("prefectureId")
        val context = LocalContext.current
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Falls back to the default factory when the owner is not a back stack entry
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            // The factory uses the entry's saved-state registry and the entry's own arguments as
            // default args, and carries the already parsed prefecture id.
            CityViewModelFactory(
                owner = viewModelStoreOwner,
                defaultArgs = viewModelStoreOwner.arguments,
                prefectureId = prefectureId,
                context = context
            )
        } else {
            // With a null factory, viewModel() uses the owner's default factory, and this code
            // passes it no prefecture id.
            null
        }
        // The instance is stored in the owner, so the factory only runs the first time this view
        // model is requested there; recompositions get the same instance.
        val cityViewModel: SearchConditionCityViewModel = viewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory
        )
        // Confirming the cities opens the top, which shows the chosen area.
        val navigationAction = remember(navController) {
            SearchConditionNavigationAction(navController, 0)
        }
        SearchConditionCityScreen(
            viewModel = cityViewModel,
            backToTop = navigationAction,
            showError = { error -> error?.let(showError) }
        )
    }

    /**
     * create ignores key, modelClass and handle and always builds a SearchConditionCityViewModel.
     * The unchecked cast to T therefore only holds when that class is the one requested.
     */
    private class CityViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val prefectureId: Int,
        private val context: Context
    ): AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T: ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Throws IllegalArgumentException when no activity can be reached from the
            // composition's context.
            val activity = requireNotNull(context.findActivity())
            return EntryPointAccessors
                .fromActivity(activity, SearchConditionCityViewModel.ViewModelFactoryProvider::class.java)
                .viewModelFactory()
                .create(prefectureIdValue = prefectureId) as T
        }
    }
}
