/*
 * Describes a trivia answer, keyed by the same id type as a choice.
 */
package com.m3.app.android.domain.trivia

import android.net.Uri

data class TriviaAnswer(
    val id: TriviaChoiceId,
    val text: String,
    val explanation: String,
    val thumbnailUrl: Uri,
)
