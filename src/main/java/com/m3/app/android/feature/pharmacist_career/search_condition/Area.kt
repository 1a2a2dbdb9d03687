/*
 * Defines the area selection destination of the search condition flow, which takes no route
 * arguments. Content gets its SearchConditionAreaViewModel from Hilt and, once the user picks an
 * area, navigates to the prefecture route that Prefecture.inflate builds from that area id.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.m3.app.android.domain.common.AppException

object Area : NavScreenSpec {
    private const val ROUTE = "area"

    override val route: String get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val content: ComposableLambdaImpl
        get() = ComposableSingletons.SearchConditionScreenSpecKt.areaContentProvider

    override val preview: ComposableLambdaImpl
        get() = ComposableSingletons.SearchConditionScreenSpecKt.areaPreviewProvider

    /**
     * The host can set this, but Content never passes it to the screen.
     */
    var onClickBack: () -> Unit = {}
        internal set

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (error: AppException) -> Unit,
    ) {
        // Scoped to the current ViewModelStoreOwner, so the shared viewModel parameter is not used
        // on this screen.
        val stateViewModel = hiltViewModel<SearchConditionAreaViewModel>()
        SearchConditionAreaScreen(
            viewModel = stateViewModel,
            onSelectArea = { areaId -> navController.navigate(Prefecture.inflate(areaId)) },
            showError = showError,
        )
    }
}
