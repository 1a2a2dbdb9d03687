package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composer
import functions.LazyItemContent

class PagerTabIndicator(
    @JvmField
    val pagerState: PagerState,
) : LazyItemContent {
    /**
     * Draws the indicator under the tab of the pager's current page, with a height of 4.
     */
    override fun invoke(
        tabPositions: List<TabPosition>,
        composer: Composer,
        int: Int
    ) {
        // Indicator placed under the tab of the pager's current page
        TabRowDefaults.a.b(
            TabRowDefaults.c(tabPositions[pagerState.j()]),
            4f,
            0L,
            composer,
            48,
            4,
        )
    }
}
