package com.m3.app.android.domain.local_medical_cooperation.model

import android.net.Uri
import com.m3.app.android.domain.common.Point

/**
 * A local medical cooperation article as the top screen's section shows it; actionPoint is null
 * when reading it earns no action points.
 */
data class ValreVexItem(
    val title: String,
    val description: String,
    val actionPoint: Point.ActionPoint?,
    val imageUrl: Uri,
)
