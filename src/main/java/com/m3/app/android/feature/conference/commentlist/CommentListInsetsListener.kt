/*
 * Sets the top padding of the activity's container, not of v, to the top system bar inset, and
 * resets the other three sides to 0. The insets are returned unchanged for further handling.
 */
package com.m3.app.android.feature.conference.commentlist

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * WindowInsets に応じてViewのpaddingを変更する
 */
class CommentListInsetsListener(val activity: CommentListActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        with(activity.binding) {
            val topInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            container.setPadding(0, topInset, 0, 0)
        }
        return windowInsets
    }
}
