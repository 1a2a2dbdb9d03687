/*
 * Wraps an integer question-group id in an inline value class. The fixed serialVersionUID keeps
 * Java-serialized forms compatible across builds.
 */
package com.m3.app.android.domain.quiz.model

import java.io.Serializable

/**
 * 質問グループID
 * */
@JvmInline
@kotlinx.serialization.Serializable
public value class QuizUnionQuestionGroupId(public val value: Int) : Serializable {

    public companion object {
        private const val serialVersionUID: Long = -64L
    }
}
