package app.lifestyle.top

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import java.time.ZonedDateTime

/**
 * ライフスタイル詳細の結果
 */
data class LifestyleDetailItem(
    val id: LifestyleArticleId,
    val articleCategoryId: LifestyleArticleCategoryId?,
    val title: String,
    val categoryName: String?,
    val publisherName: String,
    val publishedAt: ZonedDateTime?,
    val isShareable: Boolean,
    val series: LifestyleSeries?,
    val rankingArticles: List<LifestyleRankingArticle>,
    val latestArticles: List<LifestyleLatestArticle>,
    val recommendFeatures: ArrayList<LifestyleRecommendFeature>,
    val bodyHtml: String
)
