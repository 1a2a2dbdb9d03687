/*
 * Declares the fourth step as a navigation destination with route step4 and fixed app bar content.
 * Content gets its view model from Hilt for the current back stack entry and moves forward to the
 * step5 route. Its screen receives no error callback.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NamedNavArgument
import com.m3.app.android.domain.common.AppException

internal object TestPremiumLpStep4 : TestPremiumLpStep {

    /**
     * One shared callback for every composition of this step; it is a no-op until assigned.
     */
    var onClickBack: () -> Unit = {}

    override val route: String = "step4"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val topBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarNavButton

    override val bottomBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarSubtitle

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        val model: TestPremiumLpStep4ViewModel = hiltViewModel()
        TestPremiumLpStep4Screen(
            model,
            onClickBack = onClickBack,
            navigateToNextPage = { navController.navigate(TestPremiumLpStep5.route) },
        )
    }

    /**
     * Identity and equality coincide for this object, matching its constant hashCode.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TestPremiumLpStep4

    override fun hashCode(): Int = 2054062230

    override fun toString(): String = "Step4"
}
