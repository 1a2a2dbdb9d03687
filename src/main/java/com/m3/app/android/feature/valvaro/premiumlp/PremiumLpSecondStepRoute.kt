package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import com.m3.app.android.domain.common.AppException

object PremiumLpSecondStepRoute : PremiumLpScreenDestination {
    override val step = 2
    override val route = "second"
    override val deepLinks = emptyList<NavDeepLink>()
    override val navigationIcon: (@Composable () -> Unit) = IconComposables.secondIconButton
    override val title: @Composable () -> Unit = IconComposables.labelText

    /** Bound by the screen to its view model's back event. */
    var onClickBack: () -> Unit = {}

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        // Shadows the shared viewModel parameter, so this step uses its own Hilt-scoped ViewModel
        // in place of the activity one.
        val viewModel = hiltViewModel<PremiumLpSecondStepViewModel>()
        // Remembered per navController, so the action (on to the third step) is rebuilt only when
        // the controller changes.
        val navigationAction = remember(navController) { { navController.navigate(PremiumLpThirdStepRoute.route) } }
        return PremiumLpSecondStepScreen(viewModel, navigationAction, showError)
    }
}
