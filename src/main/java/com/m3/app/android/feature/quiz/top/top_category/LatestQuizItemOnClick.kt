/*
 * Wraps a click callback in a function object that only calls it.
 */
package com.m3.app.android.feature.quiz.top.top_category

internal class LatestQuizItemOnClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
