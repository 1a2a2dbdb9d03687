package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback

//Todoログインボーナスコンテンツ
class TodoAndTorveNorContent(
    private val activity: TodoAndTorveNorActivity
) {

    /**
     * Composable entry for the screen; every callback is forwarded to the activity, so the screen
     * itself holds no navigation logic.
     */
    @Composable
    operator fun invoke() {
        // The creation callback hands construction to activity::createViewModel, so the assisted
        // factory runs only when no ViewModel exists yet for this owner.
        val viewModel = viewModel<TodoAndTorveNorViewModel>(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                activity::createViewModel,
            )
        )
        // Read from the activity's own viewModel, separate from the instance created above.
        val selectedTab = activity.viewModel.value
        TodoAndTorveNorScreen(
            selectedTab = selectedTab,
            onRefresh = activity::onRefresh,
            onTabAction = activity::onTabAction,
            onItemClick = activity::onItemClick,
            onLeftAction = activity::onButtonAction,
            onRightAction = activity::onButtonAction,
            onCustomizeAreaClick = activity::onCustomizeAreaClick,
            onUriClick = activity::onUriClick,
            onDismiss = activity::onDismiss,
            viewModel = viewModel,
        )
    }
}
