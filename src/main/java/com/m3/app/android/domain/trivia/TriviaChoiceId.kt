/*
 * Wraps a String trivia choice identifier for kotlinx and Java serialization.
 */
package com.m3.app.android.domain.trivia

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class TriviaChoiceId(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -98L
    }
}
