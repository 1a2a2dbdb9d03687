package app.lifestyle.top

import android.net.Uri
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import java.time.ZonedDateTime

/**
 * ライフスタイル連載の別記事
 */
data class LifestyleSeriesArticle(
    val id: LifestyleArticleId,
    val title: String,
    val publishedAt: ZonedDateTime?,
    val thumbnailUrl: Uri?
)
