/*
 * Draws one row of the job position list by index: a job card and a thin divider. After the fourth
 * row, and every twentieth row after that, it adds a footer button that calls onFooterClick.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.ui.career.drawJobPositionCard
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition

class SearchResultItems(
    private val items: List<ValvaRoJobPosition>,
    private val onItemClick: (ValvaRoJobPosition) -> Unit,
    private val onFooterClick: () -> Unit,
) {
    @Composable
    fun renderItem(index: Int) {
        val current = items[index]
        val onClick = remember(index, onItemClick, items) {
            {
                onItemClick(items[index])
            }
        }
        drawJobPositionCard(current, onClick)
        Divider(thickness = 0.5.dp)

        // index 3, 23, 43, ... の項目の後にフッターを付与
        if (index == 3 || (index - 3) % 20 == 0) {
            SearchResultButton(onFooterClick)
            Divider(thickness = 0.5.dp)
        }
    }
}
