package app.lifestyle.top

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

/**
 * 最新コラム
 */
data class LifestyleLatestArticle(
    val id: LifestyleArticleId,
    val title: String,
    val publisherName: String
)
