package com.m3.app.android.domain.m3tv.model

import android.net.Uri

/** An M3TV video as the top screen's M3TV section shows it: a thumbnail and a title. */
data class M3TvItem(
    val title: String,
    val imageUri: Uri,
)
