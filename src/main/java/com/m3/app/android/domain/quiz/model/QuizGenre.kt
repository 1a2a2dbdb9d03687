/*
 * Wraps a genre string as a typed value that serializes both ways.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

/** ジャンル */
@Serializable
@JvmInline
value class QuizGenre(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Same as calling the constructor; the string is neither checked nor changed.
         */
        fun from(value: String): QuizGenre = QuizGenre(value)
    }
}
