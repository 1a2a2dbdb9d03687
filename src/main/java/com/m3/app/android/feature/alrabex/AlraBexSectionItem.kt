/*
 * Wraps one top-screen section as a lazy list item that renders the section and adds an 8dp spacer
 * below it unless it sits at the last index of the given list.
 */
package com.m3.app.android.feature.alrabex

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.topcommon.section.TopSection
import lazyitems.LazyItemContent

/**
 * position must be this section's index in sections, or the last-item check picks the wrong item.
 */
class AlraBexSectionItem(
    val section: TopSection,
    val position: Int,
    val sections: List<TopSection>,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        section.render()
        // Every section except the last one is followed by a gap
        if (position != sections.lastIndex) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
