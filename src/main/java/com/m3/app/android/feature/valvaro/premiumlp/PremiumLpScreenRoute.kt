/*
 * Adapts the pager's page-content contract to viewModel's Content composable. The class stores the
 * collaborators it gets at construction and passes them through on every invoke, along with the
 * current back-stack entry.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.u_2

import com.m3.app.android.domain.common.AppException

import ui.PagerPageContent

class PremiumLpScreenRoute(
    private val viewModel: PremiumLpScreenDestination,
    private val navController: u_2,
    private val actions: PremiumLpViewModel,
    private val onError: (AppException) -> Unit,
) : PagerPageContent {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Each call forwards the entry as navBackStackEntry, together with the stored
        // navController, actions and onError, so errors reach the callback given at construction.
        viewModel.Content(
            navBackStackEntry = entry,
            navController = navController,
            actions = actions,
            onError = onError
        )
    }
}
