/*
 * Serializable value pairing a question id with a like flag.
 */
package com.m3.app.android.model.quiz

import java.io.Serializable

data class QuestionPermission(
    val questionId: Int,
    val isLike: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = -90000027L
    }
}
