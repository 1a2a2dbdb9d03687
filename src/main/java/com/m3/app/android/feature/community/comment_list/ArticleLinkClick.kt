/*
 * Forwards a link Uri tapped in the article to the view model's onClickLink.
 */
package com.m3.app.android.feature.community.comment_list

import android.net.Uri

/**
 * 記事のリンクをタップしたときの処理
 */
internal class ArticleLinkClick(private val activity: CommentListActivity) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.viewModel.onClickLink(uri)
    }
}
