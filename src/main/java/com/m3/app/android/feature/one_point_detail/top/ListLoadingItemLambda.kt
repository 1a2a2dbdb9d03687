/*
 * Defines one reusable lazy-list item lambda that only draws the shared top-list loading
 * indicator, so callers can pass it as an item's content.
 */
package com.m3.app.android.feature.one_point_detail.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator

internal val ListLoadingItemLambda: @Composable LazyItemScope.() -> Unit = {
    TopListLoadingIndicator()
}
