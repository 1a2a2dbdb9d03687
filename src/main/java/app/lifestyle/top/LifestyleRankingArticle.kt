package app.lifestyle.top

import android.net.Uri
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

/**
 * ランキング記事
 */
data class LifestyleRankingArticle(
    val id: LifestyleArticleId,
    val title: String,
    val categoryName: String?,
    val thumbnailUrl: Uri?
)
