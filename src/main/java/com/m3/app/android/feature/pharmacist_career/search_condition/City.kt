/*
 * Defines the city selection destination, whose route carries an integer prefectureId. Content
 * reads that id from the back stack entry's arguments and captures it in a saved-state factory.
 * The factory builds SearchConditionCityViewModel through the activity's Hilt entry point, so the
 * view model is made for that prefecture. Once cities are selected, the screen navigates to the
 * Top route.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ContextActivities
import dagger.hilt.android.EntryPointAccessors

object City : NavScreenSpec {
    /**
     * The {prefectureId} placeholder has to match the argument name declared below and the key
     * read in Content; a caller fills it in, for example city/13.
     */
    const val ROUTE = "city/{prefectureId}"

    override val route: String get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("prefectureId") {
                // IntType makes navigation parse the path segment into an Int, which Content then
                // reads back with getInt.
                type = NavType.IntType
            }
        )

    override val content: ComposableLambdaImpl
        get() = ComposableSingletons.SearchConditionScreenSpecKt.cityContentProvider

    override val preview: ComposableLambdaImpl
        get() = ComposableSingletons.SearchConditionScreenSpecKt.cityPreviewProvider

    var onClickBack: () -> Unit = {}
        internal set

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (error: AppException) -> Unit,
    ) {
        // Throws if the entry has no arguments bundle; getInt returns 0 when the key is missing.
        val arguments = requireNotNull(navBackStackEntry.arguments)
        val prefectureId = arguments.getInt("prefectureId")
        val context = LocalContext.current
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The city view model is created through its Hilt entry point factory when hosted by a back stack entry
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            object : AbstractSavedStateViewModelFactory(viewModelStoreOwner, viewModelStoreOwner.arguments) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // Throws IllegalArgumentException when no activity can be found from the
                    // composition's context.
                    val activity = requireNotNull(ContextActivities.findActivity(context))
                    return EntryPointAccessors.fromActivity(
                        activity,
                        SearchConditionCityViewModel.ViewModelFactoryProvider::class.java,
                    ).factory().create(prefectureId) as T
                }
            }
        } else {
            null
        }
        // The factory only runs on first creation for this owner; later recompositions get the
        // stored instance back.
        val stateViewModel = viewModel<SearchConditionCityViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory,
        )
        SearchConditionCityScreen(
            viewModel = stateViewModel,
            onSelectCities = { navController.navigate(Top.route) },
            showError = showError,
        )
    }
}
