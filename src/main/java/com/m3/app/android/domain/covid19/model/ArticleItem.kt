package com.m3.app.android.domain.covid19.model

import android.net.Uri
import java.time.ZonedDateTime

/**
 * One article row of a sectioned category. id is where a next page starts; eopContents is what a
 * tap logs.
 */
data class ArticleItem(
    val id: Covid19ArticleId,
    val title: String,
    val url: Uri,
    val label: String?,
    val hasUpdate: Boolean,
    val note: String?,
    val publishedAt: ZonedDateTime?,
    val group: String?,
    val imageUri: Uri?,
    val eopContents: String,
) : Covid19ListItem()
