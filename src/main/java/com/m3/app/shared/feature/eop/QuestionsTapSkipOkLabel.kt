package com.m3.app.shared.feature.eop

import quiz.QuestionId

internal object QuestionsTapSkipOkLabel :
        (QuestionId) -> String {
    /**
     * String template renders the id value, so equal ids give equal labels.
     */
    override operator fun invoke(questionId: QuestionId): String = "${questionId.value}"
}
