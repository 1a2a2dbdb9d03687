/*
 * Maps a quiz question ID to a label string made of its value alone.
 */
package com.m3.app.shared.feature.eop

import com.m3.app.android.domain.quiz.model.QuizQuestionId

internal object QuestionsPageViewLabel :
        (QuizQuestionId) -> String {
    override operator fun invoke(questionId: QuizQuestionId): String = "${questionId.value}"
}
