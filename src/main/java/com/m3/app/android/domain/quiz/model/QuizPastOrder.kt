package com.m3.app.android.domain.quiz.model

/**
 * Sort order of the past questions; the server receives the entry's name as the order parameter.
 */
enum class QuizPastOrder {
    ANSWER_DATE_ASC,
    ANSWER_DATE_DESC,
    UPDATE_DATE_DESC,
}
