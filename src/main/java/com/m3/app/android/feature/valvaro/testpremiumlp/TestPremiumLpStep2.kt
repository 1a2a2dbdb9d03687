/*
 * Declares the second step as a navigation destination with route step2 and fixed app bar content.
 * Content gets the step view model from Hilt, scoped to the current back stack entry, and moves
 * forward to the step3 route. The parent view model is not passed on to this screen.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NamedNavArgument
import com.m3.app.android.domain.common.AppException

internal object TestPremiumLpStep2 : TestPremiumLpStep {

    /**
     * Shared by every composition of this step; it is a no-op until assigned.
     */
    var onClickBack: () -> Unit = {}

    override val route: String = "step2"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val topBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarTrailingButton

    override val bottomBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarTrailingTitle

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val model: TestPremiumLpStep2ViewModel = hiltViewModel()
        TestPremiumLpStep2Screen(
            model,
            onClickBack = onClickBack,
            navigateToNextPage = { navController.navigate(TestPremiumLpStep3.route) },
        )
    }

    /**
     * Equality holds for this object only, consistent with the constant hashCode.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TestPremiumLpStep2

    override fun hashCode(): Int = 2054062228

    override fun toString(): String = "Step2"
}
