package com.m3.app.android.domain.lifestyle

import com.google.common.base.Optional
import com.m3.app.android.model.lifestyle.LifestyleSeriesType
import java.io.Serializable

/**
 * ライフスタイルの連載記事
 * @property id 連載記事のID
 * @property description 連載のあらすじ等
 * @property imageUrl 画像のUrl
 * @property subTitle サブタイトル文言
 * @property articles 記事のリスト
 */
data class LifestyleSeries(
    val id: Int,
    val name: String,

    private val isEnded: Boolean,

    val seriesType: LifestyleSeriesType,
    private val description: String,
    private val imageUrl: String,
    val subTitle: Optional<String>,
    val articles: List<LifestyleArticleHeader>
) : Serializable
