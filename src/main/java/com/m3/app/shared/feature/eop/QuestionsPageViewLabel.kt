package com.m3.app.shared.feature.eop

import quiz.QuestionId

internal object QuestionsPageViewLabel :
        (QuestionId) -> String {
    /**
     * The label is only the question id's value as text.
     */
    override operator fun invoke(questionId: QuestionId): String = "${questionId.value}"
}
