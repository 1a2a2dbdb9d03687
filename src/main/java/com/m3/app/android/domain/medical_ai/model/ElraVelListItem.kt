package com.m3.app.android.domain.medical_ai.model

import android.net.Uri

/** A medical AI article as the top screen's section shows it; subtitle may be absent. */
data class ElraVelListItem(
    val title: String,
    val subtitle: String?,
    val imageUrl: Uri,
)
