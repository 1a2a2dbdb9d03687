package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import com.m3.app.android.domain.common.AppException

/**
 * Describes one premium landing page screen for the navigation graph, with its route, top-bar
 * parts and content.
 */
interface PremiumLpScreenDestination {
    /** The form's step this destination shows (1 to 3), as the back event reports it. */
    val step: Int

    val route: String

    val deepLinks: List<NavDeepLink>

    val navigationIcon: (@Composable () -> Unit)?

    val title: @Composable () -> Unit

    /**
     * Receives the activity's view model (the form's input parameter and campaign) and reports
     * failures through showError.
     */
    @Composable
    fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    )
}
