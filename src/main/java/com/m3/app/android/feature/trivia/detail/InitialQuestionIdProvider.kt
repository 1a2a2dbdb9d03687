/*
 * Reads the question id string stored under a fixed key in the saved state and wraps it as a
 * TriviaQuestionId, throwing IllegalArgumentException when the key is absent.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.lifecycle.SavedStateHandle
import com.m3.app.android.domain.trivia.TriviaQuestionId

internal class InitialQuestionIdProvider(
    private val savedStateHandle: SavedStateHandle,
) : () -> TriviaQuestionId {
    override fun invoke(): TriviaQuestionId {
        return savedStateHandle
            .get<String>(key = "key_arg_question_id")
            ?.let(::TriviaQuestionId)
            .let(::requireNotNull)
    }
}
