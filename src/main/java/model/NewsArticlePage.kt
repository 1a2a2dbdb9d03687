package model

import com.m3.app.android.domain.news.model.NewsListItem

/**
 * One page of a news category's articles; hasMoreFlag is set while a full page came back.
 */
data class NewsArticlePage(
    val items: List<NewsListItem>,
    val hasMoreFlag: Boolean,
)
