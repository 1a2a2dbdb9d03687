package com.m3.app.android.domain.quiz.model

/**
 * The review a user leaves on a union quiz question group; the wire value is the entry's name.
 */
enum class QuizUnionQuestionGroupReviewType {
    WantToKnowMore,
    Easy,
    Difficult,
}
