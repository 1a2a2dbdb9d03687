package com.m3.app.android.feature.covid19.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

// List item shown while more entries are loading.
internal val LoadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator()
}
