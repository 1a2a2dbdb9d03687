package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.ListLoadingIndicator

/**
 * Placed as a list item while more topics are loading.
 */
internal val LatestTopicsLoadingLambda: @Composable LazyItemScope.() -> Unit = {
    ListLoadingIndicator()
}
