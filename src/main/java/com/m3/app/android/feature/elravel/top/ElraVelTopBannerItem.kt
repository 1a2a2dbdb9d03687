/*
 * Renders the top list's header as a titled section that shows the UI state's category title, with
 * 16dp of space above and 4dp below.
 */
package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import app.article.view.TitledSection

class ElraVelTopBannerItem(
    private val state: ElraVelTopUiState,
) {
    /**
     * Declared as a LazyItemScope extension, so it can only be called from inside a lazy list item
     * block.
     */
    @Composable
    fun LazyItemScope.Content() {
        val titledSectionVerticalPadding = 16.dp
        TitledSection(
            title = state.categoryTitle,
            modifier = Modifier.padding(top = titledSectionVerticalPadding, bottom = 4.dp),
        )
    }
}
