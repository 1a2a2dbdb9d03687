package com.m3.app.shared.feature.eop

import com.m3.app.android.domain.quiz.model.QuizQuestionId

/**
 * Function object, so it can be passed wherever a (QuizQuestionId) -> String is expected.
 */
internal object ExplanationPageViewLabel :
        (QuizQuestionId) -> String {
    override operator fun invoke(questionId: QuizQuestionId): String = "${questionId.value}"
}
