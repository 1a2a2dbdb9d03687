/*
 * Renders the header from the M3TV top UI state as a lazy list item, with 16dp top and 4dp bottom
 * padding. It ignores all three item arguments and returns Unit to fit the interface's Any result.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import function.LazyItemContent
import com.m3.app.android.feature.privoza.top.Header

class HeaderItemContent(private val state: M3TvTopUiState) : LazyItemContent {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        Header(state.header, Modifier.padding(top = 16.dp, bottom = 4.dp))
        return Unit
    }
}
