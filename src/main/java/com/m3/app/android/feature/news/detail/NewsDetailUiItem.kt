/*
 * Bundles everything one article's detail view shows into a single immutable value: text,
 * metadata, share link, HTML body, related article headers and optional community data.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import androidx.compose.runtime.Immutable
import com.m3.app.android.domain.news.model.NewsArticleId
import model.NewsArticleHeader
import java.time.ZonedDateTime

@Immutable
data class NewsDetailUiItem(
    val articleId: NewsArticleId,
    val isIryoIshin: Boolean,
    val title: String,
    val summary: String?,
    val articleCategoryNames: List<String>,
    val publisherName: String,
    val publishedAt: ZonedDateTime?,
    val shareUrl: Uri,
    val bodyHtml: String,
    val relatedArticles: List<NewsArticleHeader>,
    val communityUiItem: NewsCommunityUiItem?,
)
