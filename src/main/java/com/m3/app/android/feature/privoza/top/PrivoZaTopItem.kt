/*
 * Draws a section header that shows the UI state's category title, padded 16dp above and 4dp
 * below.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection

@Composable
internal fun LazyItemScope.PrivoZaTopItem(
    uiState: PrivoZaTopUiState
) {
    TitledSection(
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        title = uiState.categoryTitle,
    )
}
