/*
 * Builds the group page inside the app theme. It creates the screen's handler objects from the
 * activity and passes them, with the activity's view model and a content lambda, to
 * LoungeGroupScreen. Several handler types are made more than once with different integer
 * arguments, and each instance goes to its own parameter, so swapping them changes the behavior
 * each slot gets.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lambdas.ActivityContentLambda
import navigation.LoungeNavigator
import theme.AppTheme

/**
 * グループページの Composable を構成するクラス
 */
internal class LoungeGroupScaffold(
    private val activity: LoungeGroupActivity,
    private val navigator: LoungeNavigator,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            // Read on every recomposition, not remembered.
            val viewModel = activity.viewModel

            // Each handler is remembered with the activity as its key, so recompositions reuse the
            // same instances and only a new activity rebuilds them.
            val onAction = remember(activity) {
                LoungeGroupAction(activity, 1)
            }
            val onCallback = remember(activity) {
                LoungeGroupCallback(activity, 1)
            }
            val onNavigation = remember(activity) {
                LoungeGroupNavigation(activity, 0)
            }
            val onOpenGroupJoinRequest = remember(activity) {
                OpenGroupJoinRequest(activity)
            }
            val onDialogAction = remember(activity) {
                LoungeGroupDialogAction(activity, 0)
            }
            val onPostAction = remember(activity) {
                LoungeGroupAction(activity, 2)
            }
            val onShowDialog = remember(activity) {
                LoungeGroupDialogAction(activity, 1)
            }
            val onContentNavigation = remember(activity) {
                LoungeGroupNavigation(activity, 1)
            }
            val onInnerCallback = remember(activity) {
                LoungeGroupCallback(activity, 2)
            }

            // Keyed on both activity and navigator, so a change in either one builds a new content
            // lambda.
            val content = remember(activity, navigator) {
                ActivityContentLambda(activity, navigator, 24)
            }

            LoungeGroupScreen(
                viewModel = viewModel,
                onAction = onAction,
                onCallback = onCallback,
                onNavigation = onNavigation,
                onOpenJoinRequest = onOpenGroupJoinRequest,
                onDialogAction = onDialogAction,
                onPostAction = onPostAction,
                onShowDialog = onShowDialog,
                onContentNavigation = onContentNavigation,
                onInnerCallback = onInnerCallback,
                content = content,
            )
        }
    }
}
