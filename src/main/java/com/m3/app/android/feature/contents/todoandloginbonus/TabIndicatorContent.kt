/*
 * Draws a 4 dp indicator under the pager's current tab, offset to that tab's measured position.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TabIndicatorContent(private val pagerState: PagerState) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // Reading currentPage here makes the indicator follow page changes; with 3 tabs, page 5
        // clamps to tab 2 and page -1 to tab 0.
        val index = pagerState.currentPage
        // Clamp the page index to the available tab positions
        val adjustedIndex = index.takeIf { it >= 0 && it < tabPositions.size }
            ?: if (index < 0) 0 else tabPositions.size - 1
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[adjustedIndex]),
            height = 4.dp,
        )
    }
}
