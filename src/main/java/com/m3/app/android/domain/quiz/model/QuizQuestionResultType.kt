package com.m3.app.android.domain.quiz.model

/**
 * How one question was answered: correctly, wrongly, or not at all.
 */
enum class QuizQuestionResultType {
    Correct,
    Wrong,
    Skipped,
}
