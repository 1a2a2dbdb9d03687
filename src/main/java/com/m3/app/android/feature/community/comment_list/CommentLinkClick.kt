/*
 * Forwards a link Uri tapped in a comment row to the view model's onClickLink.
 */
package com.m3.app.android.feature.community.comment_list

import android.net.Uri

internal class CommentLinkClick(private val activity: CommentListActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.viewModel.onClickLink(uri)
    }
}
