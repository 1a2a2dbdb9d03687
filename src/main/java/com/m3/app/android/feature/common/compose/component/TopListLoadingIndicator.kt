package com.m3.app.android.feature.common.compose.component

import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

/** The loading row at the end of a top screen's list, while more of it may load. */
@Composable
fun TopListLoadingIndicator() {
    LoadingIndicator()
}
