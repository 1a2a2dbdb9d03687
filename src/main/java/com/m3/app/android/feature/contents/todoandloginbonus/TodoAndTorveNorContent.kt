package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback

//Todoログインボーナスコンテンツ
class TodoAndTorveNorContent(
    private val activity: TodoAndTorveNorActivity
) {

    /**
     * Composable entry for the screen; every navigation goes to the activity's navigators, so the
     * screen itself holds no navigation logic.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The creation callback hands construction to the assisted factory with the activity's
        // initial tab, so it runs only when no ViewModel exists yet for this owner.
        val viewModel = viewModel<TodoAndTorveNorViewModel>(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                ActivityLambda.ViewModelFactory(activity),
            )
        )
        TodoAndTorveNorRoute(
            initialTabItem = activity.initialTabItem,
            dismiss = ActivityCallback(activity, 1) as () -> Unit,
            navigateToCustomizeArea = ActivityLambda.CustomizeAreaNavigator(activity),
            navigateToWebView = { uri -> activity.commonNavigator.openUri(activity, uri) },
            navigateToObrivioDetail = DetailNavigationLambda.ObrivioNavigator(activity),
            navigateToDorranexDetail = MessageNavigationLambda.DorranexMessageNavigator(activity),
            navigateToOnePointDetail = DetailNavigationLambda.OnepointdetailNavigator(activity),
            navigateToTelvanor = MessageNavigationLambda.TelvaNorReportNavigator(activity),
            showInAppReview = activity::showInAppReview,
            viewModel = viewModel,
        )
    }
}
