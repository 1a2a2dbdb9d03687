/*
 * Defines the "second" step screen. It gets its step view model from hiltViewModel() and does not
 * use the navBackStackEntry or the parent PremiumLpViewModel it is given. Continuing navigates to
 * Third's route.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import com.m3.app.android.domain.common.AppException

object Second : ScreenDefinition {
    override val route: String = "second"

    override val content: @Composable () -> Unit = {}

    internal var onClickBack: () -> Unit = {}

    override val preview: @Composable () -> Unit = {}

    override val deepLinks: List<NavDeepLink> = emptyList()

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: PremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        // hiltViewModel() scopes the instance to the current ViewModelStoreOwner, so the same
        // instance is reused across recompositions.
        val secondStepViewModel: TestPremiumLpSecondStepViewModel = hiltViewModel()

        TestPremiumLpSecondStepScreen(secondStepViewModel, { navController.navigate(Third.route) }, showError)
    }
}
