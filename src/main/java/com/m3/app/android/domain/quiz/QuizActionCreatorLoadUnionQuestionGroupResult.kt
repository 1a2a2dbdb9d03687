/*
 * Passes the group id and question–choice pairs to the repository and dispatches the group result,
 * or an Answer-location Error on failure.
 */
package com.m3.app.android.domain.quiz

import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId

internal suspend fun QuizActionCreator.loadUnionQuestionGroupResultBody(
    unionQuestionGroupId: Int,
    unionQuestionIdAndAnswerChoiceIds: List<Pair<QuizUnionQuestionId, QuizUnionAnswerChoiceId>>,
) {
    quizRepository.loadUnionQuestionGroupResult(unionQuestionGroupId, unionQuestionIdAndAnswerChoiceIds)
        .onSuccess {
            execute(
                QuizAction.UnionQuestionGroupResultLoaded(unionQuestionGroupResult = it)
            )
            // Reached only on success, after the result is dispatched; a failed request skips
            // loadLatestQuizzes.
            loadLatestQuizzes()
        }
        .onFailure {
            execute(
                QuizAction.Error(it, QuizAction.ErrorLocation.Answer)
            )
        }
}
