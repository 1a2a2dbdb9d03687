/*
 * Pairs a choice id with its text; TriviaAnswer reuses that id type.
 */
package com.m3.app.android.domain.trivia

data class TriviaChoice(
    val id: TriviaChoiceId,
    val text: String,
)
