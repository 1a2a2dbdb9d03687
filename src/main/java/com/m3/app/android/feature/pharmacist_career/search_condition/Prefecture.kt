/*
 * Defines the navigation destination where a prefecture is chosen within the search condition
 * flow. Content reads the integer id argument from the back stack entry and builds a prefecture
 * view model for that id through the nested factory. It then hands the view model to the
 * prefecture screen. The factory gets the view model's factory from the Hilt entry point of the
 * hosting activity, so the composition context must resolve to an activity. Choosing a prefecture
 * navigates to a city route built from that prefecture's id.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.savedstate.SavedStateRegistryOwner
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.EntryPointAccessors

object Prefecture : NavScreenSpec {

    /**
     * The {id} placeholder must match the argument name declared in arguments and read in Content,
     * so navigating to "prefecture/13" yields id 13.
     */
    private const val ROUTE = "prefecture/{id}"

    override val route: String = ROUTE

    override val arguments = listOf(
        navArgument("id") {
            // IntType makes Navigation parse the path segment as an Int, which is what getInt in
            // Content expects.
            type = NavType.IntType
        },
    )

    /**
     * Held on a singleton object, so an assignment here is shared by every use of this
     * destination; by default it does nothing.
     */
    var onClickBack: () -> Unit = {}

    override val topBarLambda: ComposableLambda
        get() = `ComposableSingletons$SearchConditionScreenSpecKt`.`lambda-1`

    override val contentLambda: ComposableLambda
        get() = `ComposableSingletons$SearchConditionScreenSpecKt`.`lambda-2`

    @Composable
    override fun Content(
        navBackStackEntry: NavBackStackEntry,
        navController: NavController,
        viewModel: SearchConditionViewModel,
        showError: (AppException) -> Unit
    ) {
        // A back stack entry without arguments throws IllegalArgumentException during composition.
        val args = requireNotNull(navBackStackEntry.arguments)
        val id = args.getInt("id")
        val context = LocalContext.current
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The factory is only available when the owner is a back stack entry
        val factory = if (viewModelStoreOwner is NavBackStackEntry) {
            ViewModelFactory(
                owner = viewModelStoreOwner,
                defaultArgs = viewModelStoreOwner.arguments,
                context = context,
                id = id
            )
        } else {
            null
        }
        // The view model is scoped to the resolved owner, so it is reused across recompositions;
        // when the factory is null, viewModel uses the owner's default factory instead.
        val prefectureViewModel = viewModel<SearchConditionPrefectureViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            factory = factory
        )
        // The city route is built from the chosen prefecture's id, so id 13 navigates to
        // "city/13".
        SearchConditionPrefectureScreen(
            prefectureViewModel,
            onClickNext = { prefecture: ValvaRoPrefectureId ->
                navController.navigate("city/${prefecture.id}")
            },
            showError,
        )
    }

    /**
     * The key, model class and SavedStateHandle are ignored, and the result is cast unchecked to
     * T, so this factory must only be asked for SearchConditionPrefectureViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(
        owner: ViewModelStoreOwner,
        defaultArgs: Bundle? = null,
        private val context: Context,
        private val id: Int,
    ) : AbstractSavedStateViewModelFactory(owner as SavedStateRegistryOwner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // findActivity must find an activity for the context, or requireNotNull throws
            // IllegalArgumentException.
            val activity = requireNotNull(findActivity(context))
            // The entry point gives access to the Hilt-provided factory, which creates the view
            // model from the navigation id.
            return EntryPointAccessors.fromActivity(
                activity,
                SearchConditionPrefectureViewModel.FactoryProvider::class.java
            ).factory.create(id) as T
        }
    }
}
