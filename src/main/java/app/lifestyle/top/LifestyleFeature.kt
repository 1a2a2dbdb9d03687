package app.lifestyle.top

import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesId
import java.time.ZonedDateTime

/**
 * ライフスタイル特集
 */
data class LifestyleFeature(
    val seriesId: LifestyleSeriesId,
    val articleIdList: ArrayList<LifestyleArticleId>,
    val title: String,
    val publishedAt: ZonedDateTime?,
    val imageId: LifestyleImageId
)
