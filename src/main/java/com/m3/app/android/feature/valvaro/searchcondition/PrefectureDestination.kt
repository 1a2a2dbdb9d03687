/*
 * Defines the prefecture step of the search-condition navigation graph. The route carries an
 * integer prefecture id, and Content builds a SearchConditionPrefectureViewModel for that id
 * through a Hilt entry point on the hosting activity, then shows SearchConditionPrefectureScreen.
 * Choosing a prefecture navigates to the city route.
 */
package com.m3.app.android.feature.valvaro.searchcondition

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
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

internal object PrefectureDestination: SearchConditionDestination {
    /**
     * Click action of the close button that prefectureLambda draws in the top bar; it does nothing
     * until something assigns it.
     */
    var showErrorDefault: () -> Unit = {}

    override val route: String = "prefecture/{id}"

    override val namedNavArguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("id") { type = NavType.IntType }
        )

    override val actions: @Composable () -> Unit = SearchConditionComposables.prefectureLambda

    override val title: @Composable () -> Unit = SearchConditionComposables.contentLambda

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit
    ) {
        // requireNotNull throws if the entry has no arguments; for route prefecture/13 the IntType
        // argument gives id 13.
        val id = requireNotNull(navBackStackEntry.arguments).getInt("id")
        val context = LocalContext.current

        // The view model is created with the assisted factory obtained from the hosting activity
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The custom factory is built only when the owner is a back stack entry, so that entry's
        // saved state and arguments back the view model; otherwise viewModel gets a null factory.
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            object : AbstractSavedStateViewModelFactory(viewModelStoreOwner, viewModelStoreOwner.arguments) {
                /**
                 * The SavedStateHandle is not forwarded: the route id captured above goes to the
                 * assisted factory instead, and requireNotNull throws if no activity is found from
                 * the context.
                 */
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                    val activity = requireNotNull(context.findActivity())
                    @Suppress("UNCHECKED_CAST")
                    return EntryPointAccessors.fromActivity(
                        activity,
                        SearchConditionPrefectureViewModel.FactoryProvider::class.java
                    ).getFactory().create(id) as T
                }
            }
        } else {
            null
        }
        // viewModel returns the instance already stored in this owner if there is one, so the
        // factory runs only when this entry first creates it.
        val model = viewModel<SearchConditionPrefectureViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory,
        )

        // The lambda's id parameter shadows the route id, so a prefecture whose value is 13
        // navigates to city/13.
        val onNavigate = remember(navController) { { id: ValvaRoPrefectureId -> navController.navigate("city/${id.value}") } }
        SearchConditionPrefectureScreen(
            viewModel = model,
            showCity = onNavigate,
            showError = showError,
        )
    }
}
