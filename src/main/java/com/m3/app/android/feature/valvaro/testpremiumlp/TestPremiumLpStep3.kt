/*
 * Declares the third step as a navigation destination with route step3 and fixed app bar content.
 * Content gets its view model from Hilt, scoped to the current back stack entry. It passes
 * showError through to the screen and moves forward to the step4 route.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NamedNavArgument
import com.m3.app.android.domain.common.AppException

internal object TestPremiumLpStep3 : TestPremiumLpStep {

    /**
     * Set on the singleton and read at each composition; it does nothing until assigned.
     */
    var onClickBack: () -> Unit = {}

    override val route: String = "step3"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val topBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarMenuButton

    override val bottomBarContent: @Composable () -> Unit
        get() = PremiumLpAppBarLambdas.AppBarHeadingText

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: TestPremiumLpViewModel,
        showError: (AppException) -> Unit,
    ) {
        // Created on the first composition for this back stack entry and reused after that.
        val model: TestPremiumLpStep3ViewModel = hiltViewModel()
        TestPremiumLpStep3Screen(
            model,
            onClickBack = onClickBack,
            navigateToNextPage = { navController.navigate(TestPremiumLpStep4.route) },
            showError = showError,
        )
    }

    override fun equals(other: Any?): Boolean = this === other || other is TestPremiumLpStep3

    override fun hashCode(): Int = 2054062229

    override fun toString(): String = "Step3"
}
