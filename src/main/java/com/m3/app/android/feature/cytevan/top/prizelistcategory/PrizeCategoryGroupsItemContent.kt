/*
 * Draws one prize category group row of a lazy list. The item at the given index is passed to
 * PrizeListCategoryGroup, indented 16dp and followed by a 10dp gap. Clicks on its cells are routed
 * to the dispatch function through an ActionDispatcher.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cytevan.CyteVanPrizeCategoryGroup

class PrizeCategoryGroupsItemContent(
    private val items: List<Any?>,
    private val dispatch: (Action) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // Each item must be a CyteVanPrizeCategoryGroup, or this cast throws ClassCastException.
        val group = items[index] as CyteVanPrizeCategoryGroup
        // Keyed on dispatch, so a new dispatcher is built only when a different dispatch function
        // arrives, not on every recomposition.
        val onClick = remember(dispatch) { ActionDispatcher(dispatch) }
        PrizeListCategoryGroup(
            prizeCategoryGroup = group,
            onClickCell = onClick,
            modifier = Modifier.padding(start = 16.dp),
        )
        // The gap sits after the group, so the last group in the list also ends with 10dp of
        // space.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
