package app.lifestyle.top

import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType

/**
 * ライフスタイル連載記事
 */
data class LifestyleSeries(
    val type: LifestyleSeriesType,
    val name: String,
    val number: Int,
    val articles: ArrayList<LifestyleSeriesArticle>
)
