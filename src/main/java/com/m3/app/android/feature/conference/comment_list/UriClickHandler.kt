/*
 * Forwards a clicked URI unchanged to the owning comment item's onUriClick.
 */
package com.m3.app.android.feature.conference.comment_list

import android.net.Uri

class UriClickHandler(
    private val owner: CommentListCommentItem
) : (Uri) -> Unit {
    override fun invoke(p1: Uri) {
        owner.onUriClick(p1)
    }
}
