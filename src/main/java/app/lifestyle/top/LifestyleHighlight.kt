package app.lifestyle.top

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesId
import java.time.ZonedDateTime

/**
 * ライフスタイルのおすすめ連載
 */
data class LifestyleHighlight(
    val seriesId: LifestyleSeriesId,
    val articleId: LifestyleArticleId,
    val seriesTitle: String?,
    val articleTitle: String,
    val publishedAt: ZonedDateTime?,
    val imageId: LifestyleImageId
)
