/*
 * Holds one answer choice of a question: its id, its shown number and its text, serializable both
 * ways.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

/** 回答の選択肢 */
@Serializable
data class QuizAnswerChoice(
    val id: QuizAnswerChoiceId,
    val number: Int,
    val text: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -551278060L
    }
}
