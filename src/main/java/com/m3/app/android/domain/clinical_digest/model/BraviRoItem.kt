package com.m3.app.android.domain.clinical_digest.model

/**
 * A clinical digest article as the top screen's section shows it. image is the image path that
 * the BraviRo URL converter turns into the full image address; null when there is no image.
 */
data class BraviRoItem(
    val title: String,
    val description: String,
    val image: String?,
)
