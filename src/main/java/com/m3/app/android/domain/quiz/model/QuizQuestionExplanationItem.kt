package com.m3.app.android.domain.quiz.model

import java.time.ZonedDateTime

/**
 * The explanation page of one answered question: the question, the chosen and the correct
 * choice, the explanation text and the question's statistics. It is passed to the explanation
 * screen as a Serializable extra.
 */
data class QuizQuestionExplanationItem(
    val questionId: QuizQuestionId,
    val diseases: List<String>,
    val publishedAt: ZonedDateTime,
    val body: String,
    val selectedAnswerChoice: QuizAnswerChoice?,
    val correctAnswerChoice: QuizAnswerChoice,
    val explanation: String,
    val quizResultCategory: QuizQuestionResultType,
    val correctRate: Double?,
    val canReport: Boolean,
    val likeCount: Int,
) : java.io.Serializable
