package com.m3.app.android.domain.covid19.model

import android.net.Uri

/**
 * One row of a ranking category; its rank is its place in the list.
 */
data class RankingItem(
    val title: String,
    val url: Uri,
    val eopContents: String,
)
