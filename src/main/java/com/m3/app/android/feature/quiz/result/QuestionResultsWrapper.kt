/*
 * Builds the themed results screen for an activity. It creates the view model through a creation
 * callback and hands the screen one activity-bound callback per action.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import callbacks.HeaderAppender
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import dagger.hilt.android.lifecycle.withCreationCallback
import theme.AppTheme

@Composable
public fun QuestionResultsWrapper(activity: QuestionResultsActivity) {
  AppTheme {
    // withCreationCallback adds Hilt's creation callback to the activity's extras, so the view
    // model is built through it.
    val viewModel: QuestionResultsViewModel = viewModel(
      extras = activity.defaultViewModelCreationExtras.withCreationCallback(QuestionResultsCallback(activity, 0))
    )
    // The arguments are positional and each wrapper's index picks its behaviour (navigation 0 is
    // deep link, 1 is questions, 2 is group), so the order must match the screen's parameters.
    QuestionResultsScreen(
      viewModel,
      ResultParameterProvider(activity, 1),
      DorranexMessageListDeferredAction(14, activity),
      QuestionResultsNavigationCallback(activity, 0),
      HeaderAppender(13, activity),
      QuestionResultsNavigationCallback(activity, 1),
      QuestionResultsCallback(activity, 1),
      QuestionResultsNavigationCallback(activity, 2)
    )
  }
}
