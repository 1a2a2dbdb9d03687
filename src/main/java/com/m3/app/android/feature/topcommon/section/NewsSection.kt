package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import sectionui.NewsListSection

class NewsSection(
    topEopLogger: TopEopTracking,
    newsStore: NewsStore,
    private val newsNavigator: ContentNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    /**
     * The cast throws ClassCastException unless the tracker is also an EopLogger.
     */
    private val topEopLogger: EopLogger = topEopLogger as EopLogger

    override val key: String
        get() = "News"

    override val title: String
        get() = "News"

    /**
     * Uses toSelectorFlow, not toSectionStateFlow, so its shape may differ from the other
     * sections' items.
     */
    private val items = newsStore.articles.toSelectorFlow()

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Empty until the first emission from the news store.
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        NewsListSection(
            sectionItems,
            {
                // Opens the full news list, reusing this section's title.
                newsNavigator.transitionToNewsList(title = title)
            },
            { article, _ ->
                contentsActionCreator.impArticle(content = article.content)
            },
            { article, _ ->
                newsNavigator.transitionToContent(
                    context = context,
                    content = article.content,
                )
            },
            null,
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        return sectionItems.isNotEmpty()
    }
}
