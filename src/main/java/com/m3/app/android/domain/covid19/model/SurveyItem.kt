package com.m3.app.android.domain.covid19.model

import android.net.Uri

/**
 * One survey row of a sectioned category.
 */
data class SurveyItem(
    val id: Covid19ArticleId,
    val title: String,
    val url: Uri,
    val eopContents: String,
) : Covid19ListItem()
