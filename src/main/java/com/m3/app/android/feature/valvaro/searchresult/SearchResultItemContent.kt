/*
 * Renders one search result row, a job position card followed by a thin divider, with its click
 * lambda kept across recompositions.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import app.ui.career.drawJobPositionCard

class SearchResultItemContent(
    private val items: List<ValvaRoJobPosition>,
    private val onItemClick: (ValvaRoJobPosition) -> Unit,
) {
    @Composable
    fun renderItem(index: Int) {
        // index must lie in 0 until items.size, otherwise the list access throws
        // IndexOutOfBoundsException.
        val item = items[index]
        // Rebuilt only when the callback, the list or the index changes.
        val onClick = remember(onItemClick, items, index) {
            SearchResultItemClickLambda(
                index,
                0,
                items,
                onItemClick,
            )
        }
        drawJobPositionCard(item) { onClick.invoke() }
        Divider(thickness = 0.5.dp)
    }
}
