/*
 * Wraps a String trivia question identifier for kotlinx and Java serialization.
 */
package com.m3.app.android.domain.trivia

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TriviaQuestionId(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -8310731L
    }
}
