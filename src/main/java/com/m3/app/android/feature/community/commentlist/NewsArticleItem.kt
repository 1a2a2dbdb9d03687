package com.m3.app.android.feature.community.commentlist

import android.text.Html
import android.view.View
import app.layout.binding.NewsArticleItemBinding
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.util.KeyedValue
import java.time.format.DateTimeFormatter
import app.ui.LinkClickMovementMethod

class NewsArticleItem(
    val article: CommunityNewsArticle,
    val position: Int,
    val onClickLink: UriClickHandler
) : BaseListItem<NewsArticleItemBinding>(article.id), KeyedValue {
    override val layoutRes: Int = R.layout.news_article_item

    override fun bind(viewBinding: NewsArticleItemBinding) {
        with(viewBinding) {
            val context = root.context
            titleText.text = article.title
            bodyText.text = Html.fromHtml(article.message, Html.FROM_HTML_MODE_COMPACT)
            // Position 3 of CommentListCallback forwards link taps in the body to this item's
            // onClickLink.
            bodyText.movementMethod = LinkClickMovementMethod(CommentListCallback(3, this@NewsArticleItem))
            publisherText.text = article.publisherName
            // The date pattern comes from a string resource, so the date format can differ per
            // resource configuration.
            val pattern = context.getString(R.string.news_article_date)
            val formatter = DateTimeFormatter.ofPattern(pattern)
            dateText.text = article.publishedAt.format(formatter)
            positionText.text = position.toString()
        }
    }

    override fun initializeViewBinding(view: View): NewsArticleItemBinding = NewsArticleItemBinding.bind(view)

    override fun hashCode(): Int = defaultHashCode()

    override fun equals(other: Any?): Boolean = defaultEquals(other)

    /**
     * Position is part of the key, so the same article at a new index compares unequal and is
     * rebound.
     */
    override val keyedValues: Array<Any?>
        get() = arrayOf(article, position)
}
