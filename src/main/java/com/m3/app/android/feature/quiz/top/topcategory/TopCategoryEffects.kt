/*
 * Wires the effect pipeline: the view model's effect flow is wrapped in EventFilterFlow and then
 * collected by an EffectEventCollector built from the caller's navigation callbacks. Events
 * already flagged as handled are skipped, and each event that gets through is sent to one callback
 * and then flagged.
 */
package com.m3.app.android.feature.quiz.top.topcategory

import android.net.Uri
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends for as long as effectFlow keeps emitting; cancelling the calling coroutine stops the
 * collection.
 */
suspend fun CoroutineScope.collectTopCategoryEffects(
    effectFlow: Flow<ConsumableEvent<Effect>>,
    launchToDoPlusTrivia: () -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
    navigateToQuestionResults: (QuizResultParameter) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
    navigateToWebView: (uri: Uri) -> Unit,
    navigateToCustomizeArea: (destination: HasDetailUrl) -> Unit,
) {
    // The filter wraps the dispatcher, so the handled check runs before any callback fires, and
    // the flag that EffectEventCollector sets afterwards keeps later collections from repeating
    // that navigation.
    EventFilterFlow(effectFlow).collect(
        EffectEventCollector(
            launchToDoPlusTrivia = launchToDoPlusTrivia,
            navigateToQuestion = navigateToQuestion,
            navigateToQuestionResults = navigateToQuestionResults,
            navigateToUnionQuestionGroupDetail = navigateToUnionQuestionGroupDetail,
            navigateToWebView = navigateToWebView,
            navigateToCustomizeArea = navigateToCustomizeArea
        )
    )
}
