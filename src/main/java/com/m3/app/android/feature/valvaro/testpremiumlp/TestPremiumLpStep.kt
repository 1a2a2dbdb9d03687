package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException

/**
 * One step of the premium landing page flow, with its route, its app bar's navigation button and
 * title, and its content.
 */
interface TestPremiumLpStep {
    val route: String

    /**
     * The steps take no navigation arguments; any list returned here is empty.
     */
    val arguments: List<NamedNavArgument>

    /** The app bar's navigation (back) button. */
    val topBarContent: @Composable () -> Unit

    /** The app bar's title. */
    val bottomBarContent: @Composable () -> Unit

    @Composable
    fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        showError: (AppException) -> Unit,
    )
}
