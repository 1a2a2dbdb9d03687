/*
 * Renders the list row at a given index of the UI state and then a 0.5dp divider, so every row,
 * the last one included, ends with a line.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import unnamed.SwitchFunction0
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusListItem

internal class ListItemsContent(
    private val state: M2PlusTopUiState,
    private val onItemClick: (M2PlusListItem) -> Unit,
) {
    @Composable
    fun Content(index: Int) {
        val item = state.listItems[index]
        M2PlusListItem(
            data = item,
            onClick = remember(onItemClick, item) { SwitchFunction0(onItemClick, 29, item) },
            // Only this category shows a 1-based position per item.
            indexOffset = when (state.selectedCategoryId) {
                M2PlusCategoryId.M2PlusCategoryIdOne -> index + 1
                M2PlusCategoryId.M2PlusCategoryIdTwo,
                is M2PlusCategoryId.Other, null,
                -> null
            },
        )
        Divider(thickness = 0.5.dp)
    }
}
