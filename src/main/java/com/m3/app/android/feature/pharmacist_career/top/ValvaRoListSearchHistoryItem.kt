/*
 * Draws the search-history row at a given index of items, followed by a 0.5 dp divider. The row's
 * click callback is built with that item, so a click reports the tapped entry. An index beyond
 * items throws.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoItem

class ValvaRoListSearchHistoryItem(
    private val items: List<ValvaRoItem>,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        ValvaRoTopSearchHistory(
            valvaRo = item,
            onItemClick = ValvaRoListSearchHistoryClick(
                dispatch = dispatch,
                item = item,
            ),
        )

        Divider(
            thickness = 0.5.dp,
        )
    }
}
