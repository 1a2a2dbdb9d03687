/*
 * Lazy list row that shows the given text as a section title, padded 16dp above and 8dp below,
 * laid out exactly as TelvanorNoteItem is.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection
import lazyitems.LazyItemContent

class TelvanorTextItem(private val text: String) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        TitledSection(
            title = text,
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp)
        )
    }

}
