/*
 * Renders the guidance header as a lazy-list item: an IconMessage that pairs the header icon from
 * SearchScreenComposables with the search guidance string. The LazyItemScope receiver means it can
 * only be called inside a lazy list item, where it spans the full width with 24dp side padding and
 * 40dp vertical padding.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.IconMessage

internal object LazyHeaderContent {
    @Composable
    operator fun LazyItemScope.invoke() {
        IconMessage(
            content = SearchScreenComposables.headerComposable,
            text = stringResource(R.string.fenvozo_search_guidance),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 40.dp),
        )
    }
}
