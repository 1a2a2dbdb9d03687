/*
 * Renders the list's leading row as a titled section that shows the state's category title, padded
 * 16dp above and 4dp below.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection

@Composable
fun LazyItemScope.ChikenTopItemContent(
    state: ChikenTopUiState,
) {
    TitledSection(
        state.categoryTitle,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
    )
}
