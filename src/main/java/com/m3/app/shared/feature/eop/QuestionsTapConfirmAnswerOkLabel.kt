/*
 * Converts a quiz question ID into a label that holds only its value, as text.
 */
package com.m3.app.shared.feature.eop

import com.m3.app.android.domain.quiz.model.QuizQuestionId

internal object QuestionsTapConfirmAnswerOkLabel :
        (QuizQuestionId) -> String {
    override operator fun invoke(questionId: QuizQuestionId): String = "${questionId.value}"
}
