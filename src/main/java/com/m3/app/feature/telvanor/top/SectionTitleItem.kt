/*
 * Shows a plain section title as its own lazy list item, with 16dp padding above and 8dp below.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection
import lazyitems.LazyItemContent

class SectionTitleItem(
    private val title: String
) : LazyItemContent {

    @Composable
    override fun LazyItemScope.Content() {
        // The 8dp bottom padding is wider than the 4dp under the campaign block's title.
        TitledSection(title, Modifier.padding(top = 16.dp, bottom = 8.dp))
    }
}
