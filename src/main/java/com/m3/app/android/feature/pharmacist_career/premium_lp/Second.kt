/*
 * Describes the "second" screen of the PremiumLp flow, which has no navigation arguments and empty
 * top and bottom bars. Its Content gets a PremiumLpSecondStepViewModel from Hilt instead of using
 * the viewModel passed in. It sends the next action to Third's route and passes errors to
 * showError.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException

object Second : PremiumLpScreenSpec {
    var onClickBack: () -> Unit = {}

    override val route: String = "second"
    override val arguments: List<NamedNavArgument> = listOf()

    override val topBar: @Composable () -> Unit = {}

    override val bottomBar: @Composable () -> Unit = {}

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        // Inside a navigation destination, hiltViewModel() ties this view model to the current
        // back stack entry, so it lives while "second" stays on the stack.
        val scopedViewModel: PremiumLpSecondStepViewModel = hiltViewModel()
        PremiumLpSecondStepScreen(
            viewModel = scopedViewModel,
            onClickNext = { navController.navigate(Third.route) },
            onAppError = showError,
        )
    }
}
