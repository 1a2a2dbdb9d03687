package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.callbacks.CallbackDispatcher
import dagger.hilt.android.lifecycle.withCreationCallback
import handlers.ActivityCallback
import params.GroupListParams
import theme.AppTheme

/**
 * Builds the group list screen for an activity, wiring its view model and callbacks.
 */
internal class GroupListScreenContent(
    private val activity: LoungeGroupListActivity,
    private val param: GroupListParams,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            val activityDelegate = activity.defaultViewModelCreationExtras
            // Remembered per activity so the dispatcher is not rebuilt on every recomposition.
            val dispatcher = remember(activity) { CallbackDispatcher(23, activity) }
            // The creation callback is attached to the activity's default extras before the view
            // model is requested, so it takes part in creation.
            val mutableCreationExtras = activityDelegate.withCreationCallback(dispatcher)

            val viewModel: LoungeGroupListViewModel = viewModel(extras = mutableCreationExtras)

            // Action and content are remembered per activity and parameters, keeping their
            // identities stable across recompositions.
            LoungeGroupListScreen(
                viewModel = viewModel,
                action = remember(activity) { GroupListActivityAction(activity, 1) },
                onClickGroup = { groupId -> activity.loungeNavigator.openLoungeGroup(activity, groupId.value) },
                content = remember(activity, param) { ActivityCallback(activity, param, 26) },
            )
        }
    }
}
