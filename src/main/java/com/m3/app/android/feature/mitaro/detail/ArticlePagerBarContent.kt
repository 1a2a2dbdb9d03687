package com.m3.app.android.feature.mitaro.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.news.detail.NewsDetailActionDispatcher
import com.m3.app.android.feature.melrelix.top.MelreLixEventInvoker
import app.article.view.NavTitleBar

/**
 * MitaRoDetailScreen の上部バー。
 */
internal class ArticlePagerBarContent(
    private val state: MitaRoDetailViewModel.ArticlePagerState,
    private val onSelect: (MitaRoDetailViewModel.ArticleSelection) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(state) {
            // With three articles on page 0, hasPrevious is false and hasNext is true. With a
            // single article, both are false.
            val hasPrevious = currentPage > 0
            val hasNext = currentPage < articleIdList.lastIndex
            NavTitleBar(
                MitaRoDetailScreenComposables.titleContent,
                remember(onSelect) { MelreLixEventInvoker(3, onSelect) },
                remember(onSelect) { NewsDetailActionDispatcher(25, onSelect) },
                remember(onSelect) { MelreLixEventInvoker(4, onSelect) },
                null,
                null,
                hasPrevious,
                hasNext,
            )
        }
    }
}
