/*
 * Wraps a disease's integer id, which is used to request recommended questions.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

/** 病気 ID */
@Serializable
@JvmInline
value class QuizDiseaseId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -113L
    }
}
