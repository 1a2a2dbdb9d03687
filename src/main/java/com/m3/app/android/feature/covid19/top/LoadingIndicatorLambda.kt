package com.m3.app.android.feature.covid19.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.ListLoadingIndicator

// List item shown while more entries are loading.
internal val LoadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
    ListLoadingIndicator()
}
