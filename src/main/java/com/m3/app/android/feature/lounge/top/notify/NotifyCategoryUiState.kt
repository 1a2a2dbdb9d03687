/*
 * Holds the header title, page URL and loading flag shown by the screen.
 */
package com.m3.app.android.feature.lounge.top.notify

import android.net.Uri

data class NotifyCategoryUiState(
    val headerTitle: String = "",
    val url: Uri? = null,
    val isLoading: Boolean = false,
)
