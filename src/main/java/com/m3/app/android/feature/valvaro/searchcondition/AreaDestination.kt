/*
 * Shows the area step of the search-condition flow under the argument-less route "area", with a
 * close button as its actions and a search icon as its title. Content gets its own Hilt view model
 * for SearchConditionAreaScreen. Choosing an area navigates to the prefecture route for that
 * area's id. Non-null errors from the screen go to showError.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId

object AreaDestination: SearchConditionDestination {
    override val route: String = "area"
    override val namedNavArguments: List<NamedNavArgument> = listOf()
    override val actions: @Composable () -> Unit = SearchConditionComposables.closeButtonLambda
    override val title: @Composable () -> Unit = SearchConditionComposables.searchIconLambda
    var defaultAction: () -> Unit = {}

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit
    ) {
        val areaViewModel: SearchConditionAreaViewModel = hiltViewModel()
        // The remember key is navController, so recompositions reuse one lambda until the
        // controller changes. For an id whose value is 13, the lambda navigates to
        // "prefecture/13".
        val navigationAction = remember(navController) {
            { id: ValvaRoAreaId -> navController.navigate("prefecture/${id.value}") }
        }
        SearchConditionAreaScreen(
            viewModel = areaViewModel,
            showCity = navigationAction,
            showError = { error -> error?.let(showError) }
        )
    }
}
