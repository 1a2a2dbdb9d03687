package com.m3.app.android.domain.covid19.model

import android.net.Uri

/**
 * The "read more" row closing a section; it opens url.
 */
data class MoreItem(
    val title: String,
    val url: Uri,
    val eopContents: String,
) : Covid19ListItem()
