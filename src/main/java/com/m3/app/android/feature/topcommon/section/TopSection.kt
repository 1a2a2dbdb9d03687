package com.m3.app.android.feature.topcommon.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every top section implements it; key identifies a
 * section and hasItems is composable because it collects state.
 */
interface TopSection {
    val key: String
    val title: String

    @Composable
    fun render()

    @Composable
    fun hasItems(): Boolean

    /**
     * Adds this section's items to a top screen's list: the section and the 8dp gap under it. The
     * items go by their place in the list, so sections that show up later above the ones shown
     * leave the list at its top.
     */
    fun render(scope: LazyListScope) {
        scope.item(contentType = key) {
            render()
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
