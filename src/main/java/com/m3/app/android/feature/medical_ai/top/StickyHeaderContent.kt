/*
 * Draws a CategoryHeader titled with the UI state's headerTitle; the LazyItemScope argument is not
 * used.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.CategoryHeader

class StickyHeaderContent(private val uiState: ElraVelTopUiState) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CategoryHeader(title = this.uiState.headerTitle)
    }
}
