/*
 * Hosts the search-condition flow as a Compose navigation graph of four destinations that share
 * one view model. Callbacks are set on the screen objects once inside remember. The list's order
 * fixes the start destination. The top bar is chosen by matching the current back-stack route
 * against each screen's route. Each destination renders through the screen's own Content, which
 * receives the shared controller, view model and error callback.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition

@Composable
fun SearchConditionScreen(
    viewModel: SearchConditionViewModel,
    finishActivity: () -> Unit,
    showError: (AppException) -> Unit,
    showSearchResult: (ValvaRoSearchCondition) -> Unit,
) {
    // The controller is remembered, so navigation state survives recomposition, and every
    // onClickBack lambda below captures this same instance.
    val navController = rememberNavController()
    // Observed as state so the top bar recomposes on each destination change; its value is null
    // until the graph has an entry.
    val currentBackStack by navController.currentBackStackEntryAsState()

    // Wire the screen callbacks once, then keep the screens in navigation order.
    val screens = remember {
        Top.also {
            it.onClickBack = finishActivity
            // Only Top receives the result callback and activity finishing; the other screens just
            // navigate up.
            it.showSearchResult = showSearchResult
        }
        Area.also {
            it.onClickBack = { navController.navigateUp() }
        }
        Prefecture.also {
            it.onClickBack = { navController.navigateUp() }
        }
        City.also {
            it.onClickBack = { navController.navigateUp() }
        }
        // The first element becomes startDestination, so Top opens first.
        listOf(
            Top,
            Area,
            Prefecture,
            City,
        )
    }

    Scaffold(
        topBar = {
            val currentScreen = screens.firstOrNull { it.route == currentBackStack?.destination?.route }
            if (currentScreen != null) {
                // Rendered only when a screen's route matches the current destination; otherwise
                // the scaffold shows no top bar.
                TopAppBar(
                    title = currentScreen.preview,
                    navigationIcon = currentScreen.content,
                )
            }
        },
        content = { padding ->
            NavHost(
                navController = navController,
                startDestination = screens.first().route,
                modifier = Modifier.padding(padding),
                builder = {
                    screens.forEach { screen ->
                        composable(
                            route = screen.route,
                            arguments = screen.arguments,
                        ) { backStackEntry: NavBackStackEntry ->
                            screen.Content(
                                backStackEntry = backStackEntry,
                                navController = navController,
                                viewModel = viewModel,
                                showError = showError,
                            )
                        }
                    }
                }
            )
        }
    )
}
