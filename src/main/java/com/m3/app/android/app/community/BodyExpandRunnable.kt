/*
 * Runs after the body's first layout to reveal collapsed comment text and wire up its expand
 * button. Clicking the button swaps in the full linkified text, removes the line limit and
 * notifies the listener.
 */
package com.m3.app.android.app.community

import android.text.SpannableString
import android.view.View
import com.m3.app.android.model.community.Comment

internal class BodyExpandRunnable(
        private val item: VisibleCommentListItem,
        private val text: SpannableString,
        private val listener: CommentActionListener,
        private val comment: Comment
) : Runnable {
    override fun run() {
        item.bodyView.visibility = View.VISIBLE
        // Pins maxLines to the line count of the shortened text, so the collapsed body keeps that
        // height until it is expanded.
        item.bodyView.maxLines = item.bodyView.lineCount
        item.openButton.visibility = View.VISIBLE
        item.openButton.setOnClickListener(ExpandClickListener())
    }

    private inner class ExpandClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            item.openButton.visibility = View.GONE
            item.bodyView.text = text
            item.bodyView.maxLines = Integer.MAX_VALUE
            listener.onBodyExpanded(comment)
        }
    }
}
