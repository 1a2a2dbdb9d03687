/*
 * Holds the URL for the lounge topic screen, which is null by default.
 */
package com.m3.app.android.feature.lounge.topic

import android.net.Uri

data class LoungeTopicUiState(
    val url: Uri? = null,
)
