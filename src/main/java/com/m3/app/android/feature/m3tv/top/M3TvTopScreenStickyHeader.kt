/*
 * Renders the list's sticky header as a CategoryHeader that shows the header from the UI state.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.CategoryHeader

@Composable
internal fun LazyItemScope.M3TvTopScreenStickyHeader(uiState: M3TvTopUiState) =
    CategoryHeader(category = uiState.header)
