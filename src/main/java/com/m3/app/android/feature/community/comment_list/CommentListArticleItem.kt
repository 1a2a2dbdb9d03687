/*
 * Renders an article's title and HTML body as one list row, and turns taps on links in the body
 * into onLinkClick calls with the tapped Uri.
 */
package com.m3.app.android.feature.community.comment_list

import android.net.Uri
import android.view.View
import com.m3.app.android.R
import com.xwray.groupie.viewbinding.BindableItem
import databinding.CommunityItemCommentListArticleBinding
import diff.DiffItem
import html.formatHtml
import text.UrlClickMovementMethod

data class CommentListArticleItem(
    val itemId: Long,
    val title: String?,
    val html: String,
    val onLinkClick: (Uri) -> Unit,
) : BindableItem<CommunityItemCommentListArticleBinding>(itemId), DiffItem {

    /**
     * Only id, title and html are diff keys; the onLinkClick callback is not among them.
     */
    override fun getDiffKeys(): Array<Any?> = arrayOf(itemId, title, html)
    override fun getLayout(): Int = R.layout.community_item_comment_list_article

    override fun initializeViewBinding(view: View): CommunityItemCommentListArticleBinding =
        CommunityItemCommentListArticleBinding.bind(view)

    override fun bind(binding: CommunityItemCommentListArticleBinding, position: Int) {
        binding.titleView.setText(title)
        binding.bodyView.setMovementMethod(UrlClickMovementMethod { onLinkClick(it) })
        // The body is the html string run through formatHtml, not shown as raw markup.
        binding.bodyView.setText(html.formatHtml())
    }
}
