/*
 * Shows the selected category's title from the UI state as a titled section, padded 16dp above and
 * 4dp below.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection

internal class HeaderItem(private val state: M2PlusTopUiState) {
    @Composable
    fun Content() {
        TitledSection(state.categoryTitle, modifier = Modifier.padding(top = 16.dp, bottom = 4.dp))
    }
}
