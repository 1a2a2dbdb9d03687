/*
 * Wires QuestionsScreen to its activity. Each callback is an activity-bound function object,
 * remembered per activity, so recomposition reuses the same instance and builds a new one only
 * when the activity changes.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.dailymission.component.DailyMissionActionLambda
import com.m3.app.android.feature.pharmacistcommunity.top.TopEventHandler
import common.HeaderAppender
import theme.AppTheme

/** Shows the questions screen inside the app theme, with callbacks bound to [activity]. */
@Composable
fun QuestionsScreenHost(
    viewModel: QuestionsViewModel,
    activity: QuestionsActivity
) {
    AppTheme {
        // onOpenMain uses ActivityParameterProvider kind 1, which opens the main screen.
        // onResultLoaded uses kind 2, which opens the results and finishes. onOpenUri uses the
        // callback's Uri branch.
        QuestionsScreen(
            viewModel = viewModel,
            onFinish = remember(activity) { QuestionsActivityAction(activity, 1) },
            onOpenMain = remember(activity) { ActivityParameterProvider(activity, 1) },
            onTopEvent = remember(activity) { TopEventHandler(7, activity) },
            onHeaderAppend = remember(activity) { HeaderAppender(12, activity) },
            onResultLoaded = remember(activity) { QuestionsActivityAction(activity, 2) },
            onOpenUri = remember(activity) { QuestionsActivityCallback(activity, 1) },
            onDailyMissionAction = remember(activity) { DailyMissionActionLambda(9, activity) },
        )
    }
}
