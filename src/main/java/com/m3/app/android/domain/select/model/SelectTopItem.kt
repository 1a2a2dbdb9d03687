package com.m3.app.android.domain.select.model

import android.net.Uri

/** A select article as the top screen's select section shows it; subtitle may be absent. */
data class SelectTopItem(
    val title: String,
    val subtitle: String?,
    val description: String,
    val imageUrl: Uri,
)
