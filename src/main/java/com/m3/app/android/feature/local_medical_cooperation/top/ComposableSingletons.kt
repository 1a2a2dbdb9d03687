/*
 * Holds one shared composable lambda that draws TopListLoadingIndicator, typed as lazy-list item
 * content so a list can reuse it.
 */
package com.m3.app.android.feature.local_medical_cooperation.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator

object ComposableSingletons {
    object ValreVexTopScreenKt {
        val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = @Composable {
            TopListLoadingIndicator()
        }
    }
}
