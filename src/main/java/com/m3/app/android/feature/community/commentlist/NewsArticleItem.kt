/*
 * Builds a list row for a news article. bindView fills in the title, the HTML body, the publisher,
 * a formatted date and a position count, and routes taps on body links to onClickLink. The article
 * id is the row's stable id. Equality and hashing go through KeyedValue over the article and
 * position.
 */
package com.m3.app.android.feature.community.commentlist

import android.net.Uri
import android.text.Html
import android.view.View
import app.list.BaseListItem
import app.ui.LinkClickMovementMethod
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.NewsArticleItemBinding
import com.m3.app.android.util.KeyedValue
import java.time.format.DateTimeFormatter

class NewsArticleItem(
    val article: CommunityNewsArticle,
    val position: Int,
    val onClickLink: (Uri) -> Unit,
) : BaseListItem<NewsArticleItemBinding>(article.id.toLong()), KeyedValue {
    override fun getLayoutId(): Int = R.layout.news_article_item

    override fun bindView(viewBinding: NewsArticleItemBinding) {
        with(viewBinding) {
            val context = root.context
            titleText.text = article.title
            // FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks
            // instead of blank lines.
            bodyText.text = Html.fromHtml(article.body, Html.FROM_HTML_MODE_COMPACT)
            // Link taps in the body go to onClickLink.
            bodyText.movementMethod = LinkClickMovementMethod { onClickLink(it) }
            publisherText.text = article.publisher
            // The date pattern comes from string resources and is parsed again on every bind.
            // DateTimeFormatter.ofPattern throws IllegalArgumentException on a malformed pattern.
            val pattern = context.getString(R.string.community_comment_date_format)
            val formatter = DateTimeFormatter.ofPattern(pattern)
            dateText.text = article.publishedAt.format(formatter)
            // position is the format argument of community_comment_view_count; for example, 3
            // fills that string's placeholder with 3.
            positionText.text = context.getString(R.string.community_comment_view_count, position)
        }
    }

    override fun createBinding(view: View): NewsArticleItemBinding = NewsArticleItemBinding.bind(view)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    /**
     * position is a key, so the same article at another position counts as a different item;
     * onClickLink is not compared.
     */
    override fun keys(): Array<out Any?> = arrayOf(article, position)
}
