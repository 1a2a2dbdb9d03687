package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException

/**
 * Describes one premium landing page screen for the navigation graph, with its route, top-bar
 * parts and content.
 */
interface PremiumLpScreenDestination {
    /**
     * Typed as a list of Nothing, so it can only ever be empty.
     */
    val arguments: List<Nothing>

    val navigationIcon: (@Composable () -> Unit)?

    val title: @Composable () -> Unit

    val route: String

    /**
     * Receives the shared state and reports failures through onError.
     */
    @Composable
    fun Content(
        backStackEntry: NavBackStackEntry,
        navController: NavController,
        state: PremiumLpState,
        onError: (AppException) -> Unit,
    )
}
