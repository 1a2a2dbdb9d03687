/*
 * Wraps a category's integer id; QuizStore keys its loaded union question groups by it.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

/** カテゴリ ID */
@Serializable
@JvmInline
value class QuizCategoryId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -36L
    }
}
