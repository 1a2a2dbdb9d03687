/*
 * Hosts the search-condition flow in one Compose navigation graph whose screens are singleton
 * destination objects. The screen wires its callbacks into those objects once, registers each one
 * as a route, and shows the top bar of whichever destination matches the current back stack entry.
 * The top destination renders the condition summary, hands the area row to a navigation action and
 * passes the search button to the result callback.
 */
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
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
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
    // Starts as null, so the first frame shows no top bar until the NavHost publishes its entry.
    val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // remember has no keys, so these assignments run once; later different finishActivity,
    // showSearchResult or navController values are not picked up, and another instance of this
    // screen would overwrite the shared objects.
    val destinations = remember {
        // The destinations are singletons; they get the callbacks they need before being listed.
        SearchConditionScreenDestination.onBack = { finishActivity() }
        SearchConditionScreenDestination.onSearch = showSearchResult
        // The area and city default actions and the prefecture error default all pop back one
        // screen.
        AreaDestination.defaultAction = { navController.popBackStack() }
        PrefectureDestination.showErrorDefault = { navController.popBackStack() }
        CityDestination.defaultAction = { navController.popBackStack() }
        listOf(
            SearchConditionScreenDestination,
            AreaDestination,
            PrefectureDestination,
            CityDestination,
        )
    }
    Scaffold(
        topBar = {
            val destination = destinations.firstOrNull {
                // Matches by route string; a null entry or an unknown route yields no destination,
                // and the top bar is left empty.
                it.route == currentBackStackEntry?.destination?.route
            }
            if (destination != null) {
                TopAppBar(
                    title = destination.title,
                    windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                    navigationIcon = destination.actions,
                    backgroundColor = LocalAppColors.current.surface,
                    contentColor = LocalAppColors.current.onSurface
                )
            }
        }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = destinations[0].route,
            modifier = Modifier.padding(padding)
        ) {
            // Each destination's route and arguments go into the graph; the first listed one,
            // route "top", is the start destination, and every screen gets the same viewModel and
            // navController.
            destinations.forEach { destination ->
                composable(
                    route = destination.route,
                    arguments = destination.namedNavArguments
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

/**
 * The top of the search condition: the chosen area and the sectioned options; the area row opens
 * [AreaDestination], the search button the result.
 */
internal object SearchConditionScreenDestination : SearchConditionDestination {
    override val route: String
        get() = "top"

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit,
    ) {
        // The navigation action is remembered per navController, and the nullable error is
        // forwarded only when it is non-null, with the wrapper rebuilt only when showError
        // changes.
        SearchConditionTopScreen(
            viewModel = viewModel,
            showArea = remember<() -> Unit>(navController) { SearchConditionNavigationAction(navController, 1) },
            showSearchResult = onSearch,
            showError = remember(showError) { { error: AppException? -> error?.let(showError) } },
        )
    }

    /**
     * Set by SearchConditionScreen; starts as a no-op.
     */
    internal var onBack: () -> Unit = {}

    internal var onSearch: (ValvaRoSearchCondition) -> Unit = {}

    override val title
        get() = SearchConditionComposables.titleLambda

    override val actions
        get() = SearchConditionComposables.backButtonLambda

    override val namedNavArguments: List<NamedNavArgument>
        get() = emptyList()
}
