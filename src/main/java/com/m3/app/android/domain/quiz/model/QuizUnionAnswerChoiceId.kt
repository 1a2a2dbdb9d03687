/*
 * Wraps an integer answer-choice id in an inline value class. The fixed serialVersionUID keeps
 * Java-serialized forms compatible.
 */
package com.m3.app.android.domain.quiz.model

import java.io.Serializable

/**
 * 質問選択肢ID
 * */
@JvmInline
@kotlinx.serialization.Serializable
public value class QuizUnionAnswerChoiceId(public val value: Int) : Serializable {

    public companion object {
        private const val serialVersionUID: Long = -66L
    }
}
