/*
 * Forwards a tap on the reply button to the listener as a reply aimed at the bound comment.
 */
package com.m3.app.android.app.community

import android.view.View
import com.m3.app.android.model.community.Comment

internal class ReplyClickListener(
        private val listener: CommentActionListener,
        private val comment: Comment
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onReply(ReplyTarget.ToComment(comment))
    }
}
