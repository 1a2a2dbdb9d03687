package com.m3.app.shared.feature.eop

import quiz.QuestionId

/**
 * Function object, so it can be passed wherever a (QuestionId) -> String is expected.
 */
internal object ExplanationPageViewLabel :
        (QuestionId) -> String {
    override operator fun invoke(questionId: QuestionId): String = "${questionId.value}"
}
