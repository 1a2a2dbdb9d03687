package com.m3.app.android.domain.quiz.model

/**
 * One or more loaded pages of past questions in one order; a null nextPage means there is no
 * further page.
 */
data class QuizPastQuestions(
    val order: QuizPastOrder,
    val questions: List<QuizQuestion>,
    val nextPage: Int?,
)
