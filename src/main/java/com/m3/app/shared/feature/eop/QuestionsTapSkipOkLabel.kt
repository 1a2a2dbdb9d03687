/*
 * Produces a label string from a quiz question ID by putting its value in a string template.
 */
package com.m3.app.shared.feature.eop

import com.m3.app.android.domain.quiz.model.QuizQuestionId

internal object QuestionsTapSkipOkLabel :
        (QuizQuestionId) -> String {
    override operator fun invoke(questionId: QuizQuestionId): String = "${questionId.value}"
}
