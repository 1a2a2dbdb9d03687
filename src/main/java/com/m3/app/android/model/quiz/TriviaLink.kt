/*
 * Java-serializable value holding a display flag and an action amount, with a pinned
 * serialVersionUID.
 */
package com.m3.app.android.model.quiz

import java.io.Serializable

data class TriviaLink(
    val shouldDisplay: Boolean,
    val actionAmount: Int
) : Serializable {
    companion object {
        const val serialVersionUID = 5854865339673977394L
    }
}
