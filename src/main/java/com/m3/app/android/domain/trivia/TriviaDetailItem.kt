/*
 * Groups a question id and text with its choices, answer and begin time.
 */
package com.m3.app.android.domain.trivia

import java.time.ZonedDateTime

data class TriviaDetailItem(
    val id: TriviaQuestionId,
    val question: String,
    val choices: ArrayList<TriviaChoice>,
    val answer: TriviaAnswer,
    val beginDateTime: ZonedDateTime,
)
