/*
 * Wraps an integer question id in an inline value class that both kotlinx serialization and Java
 * serialization can carry.
 */
package com.m3.app.android.domain.quiz.model

import java.io.Serializable

@JvmInline
@kotlinx.serialization.Serializable
public value class QuizQuestionId(public val value: Int) : Serializable {

    public companion object {
        private const val serialVersionUID: Long = -95L
    }
}
