/*
 * Renders the news items of the first category as a top-screen section and reports views and taps
 * to the shared tracker. The list component passes both the article and its index to the view and
 * tap callbacks. Navigation and logging use that index directly instead of searching the list.
 * eopItem converts each article into the tracker's NewsItem. render and hasItems collect the items
 * flow separately, each starting from an empty list.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.NewsListSection
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.news.model.NewsListItem
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import news.EopArticleCategory
import news.EopArticleId
import news.NewsItem

/**
 * News section: the articles of the store's first category; a tap opens the news detail, paging
 * through the section's articles.
 */
class NewsSection(
    private val topEopLogger: TopEopTracking,
    newsStore: NewsStore,
    private val newsNavigator: ContentNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {

    override val key: String
        get() = "News"

    override val title: String
        get() = "News"

    /**
     * Keeps every item of the first category unfiltered; with no categories the section is empty.
     */
    private val items: Flow<List<NewsListItem>> = newsStore.articles.map { categories ->
        categories.firstOrNull()?.items.orEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // The detail gets one parameter per row, built from its id and category. With three rows
        // and a tap on index 1, it opens the second article and can page to the other two.
        NewsListSection(
            sectionItems,
            {
                contentsActionCreator.switchTab(M3Service.NEWS)
                topEopLogger.tapNewsMore()
            },
            { article, index -> topEopLogger.viewNewsItem(eopItem(article), index) },
            { article, index ->
                newsNavigator.openArticleDetail(
                    context,
                    sectionItems.map { NewsDetailParameter(it.articleId, it.articleCategoryId) },
                    index,
                    LauncherId.Top,
                )
                // Logged after navigation starts, with the same index that was passed to the
                // detail.
                topEopLogger.tapNewsItem(eopItem(article), index)
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Collects separately from render, so it returns false until its own collection has
        // emitted items.
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        return sectionItems.isNotEmpty()
    }

    /** The article as the shared EOP logs it: Iryo Ishin articles apart from the other news. */
    private fun eopItem(article: NewsListItem): NewsItem = NewsItem(
        articleId = EopArticleId(article.articleId.value),
        category = if (article.articleCategoryId == NewsArticleCategoryId.IryoIshin) EopArticleCategory.Ishin else EopArticleCategory.News,
        highlightTitle = null,
        articleType = article.articleType,
    )
}
