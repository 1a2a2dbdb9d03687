package com.m3.app.shared.feature.eop

import quiz.QuestionId

/**
 * Same id-only text as the other labels; this object adds nothing else.
 */
internal object QuestionsTapConfirmAnswerOkLabel :
        (QuestionId) -> String {
    override operator fun invoke(questionId: QuestionId): String = "${questionId.value}"
}
