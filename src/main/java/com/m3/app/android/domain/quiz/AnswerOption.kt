/*
 * Serializable answer choice pairing a numeric id with its display text.
 */
package com.m3.app.android.domain.quiz

import java.io.Serializable

data class AnswerOption(val id: Int, val text: String): Serializable {
    companion object {
        private const val serialVersionUID = -36L
    }
}
