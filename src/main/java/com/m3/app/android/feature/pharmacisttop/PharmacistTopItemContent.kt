/*
 * Wraps one TopSection as a lazy-list item body, rendering it and choosing its spacing from its
 * index within sections.
 */
package com.m3.app.android.feature.pharmacisttop

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.topcommon.section.TopSection

class PharmacistTopItemContent(
    val section: TopSection, val index: Int, val sections: List<TopSection>,
) {
    // 最後のセクション以外は下に余白を入れる
    val content: @Composable LazyItemScope.() -> Unit = {
        section.render()
        if (index != sections.lastIndex) {
            // With three sections, indices 0 and 1 get the 8dp spacer and index 2 does not; an
            // empty sections list gives lastIndex -1, so a spacer is added.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
