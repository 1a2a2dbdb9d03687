/*
 * Draws the top list's category heading as a lazy-list item. The title comes from
 * uiState.categoryTitle, with 16dp of padding above and 4dp below.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import app.article.view.TitledSection

class TopLazyItemContent(
    val uiState: PharmacistCommunityTopUiState,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        TitledSection(
            title = uiState.categoryTitle,
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
        )
    }
}
