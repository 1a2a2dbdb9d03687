/*
 * Pairs a question with its correct option, the user's optional choice and an explanation, and
 * scores the choice against the correct one.
 */
package com.m3.app.android.domain.quiz

import com.google.common.base.Optional
import java.io.Serializable

data class QuestionResult(
    val question: Question,
    val correctAnswerOption: AnswerOption,
    /** 選択肢を選んでいない状態も存在する */
    val selectedAnswerOption: Optional<AnswerOption>,
    val explanation: String
): Serializable {
    companion object {
        private const val serialVersionUID = -9704L
    }

    /**
     * False when no option was selected; otherwise uses data-class equality, so both id and text
     * must match.
     */
    val isCorrect: Boolean
        get() = selectedAnswerOption.asSet().firstOrNull()?.let { it == correctAnswerOption } ?: false

    fun withQuestion(question: Question): QuestionResult {
        val correctAnswerOption = this.correctAnswerOption
        val selectedAnswerOption = this.selectedAnswerOption
        val explanation = this.explanation

        return QuestionResult(question, correctAnswerOption, selectedAnswerOption, explanation)
    }
}
