/*
 * Wraps an answer choice's integer id so it is typed apart from other integer ids.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

/** 回答の選択肢 ID */
@Serializable
@JvmInline
value class QuizAnswerChoiceId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -34L
    }
}
