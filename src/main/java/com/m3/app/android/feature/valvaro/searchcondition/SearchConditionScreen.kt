package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import theme.LocalAppColors

@Composable
fun SearchConditionScreen(
    viewModel: SearchConditionViewModel,
    finishActivity: () -> Unit,
    showError: (AppException) -> Unit,
    showSearchResult: (ValvaRoSearchCondition) -> Unit,
) {
    val navController = rememberNavController()
    val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // remember runs this block once, so the callbacks capture the first finishActivity,
    // showSearchResult and navController; later values passed to this composable are not picked
    // up.
    val destinations = remember {
        // The destinations are singletons; they get the callbacks they need before being listed.
        SearchConditionScreenDestination.onCloseClick = { finishActivity() }
        SearchConditionScreenDestination.showSearchResult = showSearchResult
        CityDestination.navigateUp = { navController.popBackStack() }
        PrefectureDestination.navigateTo = { route: String -> navController.navigate(route) }
        SearchConditionBackDestination.navigateUp = { navController.popBackStack() }
        listOf(
            SearchConditionScreenDestination,
            CityDestination,
            PrefectureDestination,
            SearchConditionBackDestination
        )
    }
    Scaffold(
        topBar = {
            val destination = destinations.firstOrNull {
                // The route comparison uses the pattern, not the filled-in path, so destinations
                // with arguments still match; while the back stack entry is null no top bar is
                // shown.
                it.getRoute() == currentBackStackEntry?.destination?.route
            }
            if (destination != null) {
                TopAppBar(
                    title = destination.getTitle(),
                    windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                    navigationIcon = destination.getActions(),
                    backgroundColor = LocalAppColors.current.surface,
                    contentColor = LocalAppColors.current.onSurface
                )
            }
        }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = destinations[0].getRoute(),
            modifier = Modifier.padding(padding)
        ) {
            // All destinations share the one view model, so condition edits made on one screen are
            // seen by the others.
            destinations.forEach { destination ->
                composable(
                    route = destination.getRoute(),
                    arguments = destination.getNamedNavArguments()
                ) { backStackEntry ->
                    destination.Content(
                        navBackStackEntry = backStackEntry,
                        navController = navController,
                        viewModel = viewModel,
                        showError = showError
                    )
                }
            }
        }
    }
}
