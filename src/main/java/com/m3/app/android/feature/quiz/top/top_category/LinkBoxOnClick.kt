/*
 * Wraps a link-box click callback in a function object that forwards to it.
 */
package com.m3.app.android.feature.quiz.top.top_category

internal class LinkBoxOnClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
