/*
 * Shows, as a lazy-list entry, a section heading titled with the state's categoryTitle, spaced
 * 16dp above and 4dp below.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection
import lazy.LazyItemContent

class MessageItem(private val section: FenvoZoTopUiState) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() = TitledSection(
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        title = section.categoryTitle,
    )
}
