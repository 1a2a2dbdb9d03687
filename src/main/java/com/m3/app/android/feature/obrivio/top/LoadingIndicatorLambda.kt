package com.m3.app.android.feature.obrivio.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator

/** Loading indicator shown as an item of the top screen list. */
internal val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = { TopListLoadingIndicator() }
