/*
 * Forwards a tap on a comment item, with the tapped view, to the listener's comment-click
 * callback.
 */
package com.m3.app.android.app.community

import android.view.View
import com.m3.app.android.model.community.Comment

internal class CommentClickListener(
        private val listener: CommentActionListener,
        private val comment: Comment
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onCommentClick(v, comment)
    }
}
