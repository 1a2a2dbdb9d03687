package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition

internal object SearchConditionScreen : SearchConditionDestination {
    override val route: String
        get() = "top"

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit,
    ) {
        SearchConditionTopScreen(
            viewModel = viewModel,
            onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } },
            onSearch = onSearch,
            showError = showError,
        )
    }

    /**
     * These two callbacks live on a singleton object, so whoever sets them last wins for every use
     * of this screen. Until assigned they do nothing.
     */
    internal var onBack: () -> Unit = {}

    internal var onSearch: (ValvaRoSearchCondition) -> Unit = {}

    override val title
        get() = SearchConditionComposables.titleLambda

    override val actions
        get() = SearchConditionComposables.backButtonLambda

    /**
     * This route takes no navigation arguments; the search condition reaches the ViewModel through
     * its factory instead.
     */
    override val arguments: List<NamedNavArgument>
        get() = emptyList()
}
