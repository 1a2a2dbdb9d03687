/*
 * Describes one screen of the search-condition navigation graph: its route, top-bar title and
 * navigation icon, body, and declared route arguments.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException

interface SearchConditionDestination {
    val route: String
    val title: @Composable () -> Unit
    /**
     * Null means the top bar gets no navigation icon.
     */
    val actions: (@Composable () -> Unit)?
    @Composable
    fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit
    )
    val namedNavArguments: List<NamedNavArgument>
}
