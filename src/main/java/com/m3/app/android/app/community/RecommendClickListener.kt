/*
 * Forwards a tap on the recommend button to the listener's recommend callback for the bound
 * comment.
 */
package com.m3.app.android.app.community

import android.view.View
import com.m3.app.android.model.community.Comment

internal class RecommendClickListener(
        private val listener: CommentActionListener,
        private val comment: Comment
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onRecommend(comment)
    }


}
