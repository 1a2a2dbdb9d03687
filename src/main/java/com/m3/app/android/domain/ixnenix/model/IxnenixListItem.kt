package com.m3.app.android.domain.ixnenix.model

import android.net.Uri
import java.time.ZonedDateTime

/**
 * One content of an ixnenix category list.
 */
data class IxnenixListItem(
    val id: IxnenixContentId,
    val title: String,
    val body: String,
    val url: Uri,
    val numOfAnswers: Int,
    val favoriteCount: Int,
    val publishedAt: ZonedDateTime,
)
