package com.m3.app.android.model.lifestyle

import com.google.common.base.Optional
import java.io.Serializable

/**
 * LIFESTYLEシリーズ
 */
data class LifestyleSeries(
        val id: Int,
        val name: String,
        val isEnded: Boolean,
        val seriesType: LifestyleSeriesType,
        val description: String,
        val imageUrl: String,
        val subTitle: Optional<String>,
        val articles: List<LifestyleArticleHeader>
) : Serializable
