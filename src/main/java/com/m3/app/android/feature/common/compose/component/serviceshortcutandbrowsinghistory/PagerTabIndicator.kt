/*
 * Draws a tab row indicator tied to one PagerState. Each call reads currentPage and offsets a 4 dp
 * indicator to that tab's position, so a page change moves it on the next recomposition.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PagerTabIndicator(
    @JvmField
    val pagerState: PagerState,
) {
    /**
     * tabPositions needs an entry for every page index the pager can report, or indexing by
     * currentPage throws.
     */
    @Composable
    operator fun invoke(
        tabPositions: List<TabPosition>,
    ) {
        // Indicator placed under the tab of the pager's current page
        TabRowDefaults.Indicator(
            Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
            4.dp,
        )
    }
}
