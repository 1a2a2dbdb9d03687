/*
 * Builds the customise area as a column: a title with an add action and a divider, then an
 * optional header banner, an optional footer banner, and the recommended items as cards separated
 * by thin dividers. Every clickable element gets select and hide callbacks bound to its own item,
 * wrapped in remember so the bound lambdas stay stable between recompositions unless the callback
 * or item changes. The caller owns all state; the composable only reports selections and hides.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import appear.appear
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.feature.alrabex.R
import app.ui.components2.SectionTitle
import alrabex.model.AlraBexRecommendedItem
import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem

@Composable
internal fun CustomizeAreaContent(
    onAddClick: () -> Unit,
    headerItem: UncompletedUnreadZeroBanner?,
    footerItem: UncompletedUnansweredZeroBanner?,
    sections: List<AlraBexRecommendedItem>,
    onHeaderSelect: (UncompletedUnreadZeroBanner) -> Unit,
    onHeaderHide: (UncompletedUnreadZeroBanner) -> Unit,
    onFooterSelect: (UncompletedUnansweredZeroBanner) -> Unit,
    onFooterHide: (UncompletedUnansweredZeroBanner) -> Unit,
    onSectionSelect: (AlraBexRecommendedItem) -> Unit,
    onSectionHide: (AlraBexRecommendedItem) -> Unit,
) {
    Column {
        SectionTitle(
            title = stringResource(id = R.string.alrabex_customize),
            aiAction = onAddClick,
        )
        Divider(thickness = 0.5.dp)
        if (headerItem != null) {
            // Keyed on both the callback and the banner, so a new banner or a new callback builds
            // a fresh lambda instead of reusing one bound to the old value.
            val onSelect = remember(onHeaderSelect, headerItem) { { onHeaderSelect(headerItem) } }
            val onRemove = remember(onHeaderHide, headerItem) { { onHeaderHide(headerItem) } }
            ActionStatusButton(
                item = headerItem,
                onClick = onSelect,
                modifier = Modifier.appear(onRemove),
            )
        }
        if (footerItem != null) {
            // A divider between the two banners appears only when both are shown; a footer alone
            // follows the title divider directly.
            if (headerItem != null) {
                Divider(thickness = 0.5.dp)
            }

            val onSelect = remember(onFooterSelect, footerItem) { { onFooterSelect(footerItem) } }
            val onRemove = remember(onFooterHide, footerItem) { { onFooterHide(footerItem) } }
            ServiceStatusButton(
                item = footerItem,
                onClick = onSelect,
                modifier = Modifier.appear(onRemove),
            )
        }
        Column {
            for ((index, item) in sections.withIndex()) {
                // Items of a subtype that matches neither branch draw no card but still count
                // toward the divider check below.
                when (item) {
                    is AlraBexRecommendedDorranexItem -> {
                        val onSelect = remember(onSectionSelect, item) { { onSectionSelect(item) } }
                        val onRemove = remember(onSectionHide, item) { { onSectionHide(item) } }
                        ServiceItemCard(
                            item = item,
                            onClick = onSelect,
                            onRemove = onRemove,
                        )
                    }

                    is AlraBexRecommendedOnePointDetailItem -> {
                        val onSelect = remember(onSectionSelect, item) { { onSectionSelect(item) } }
                        val onRemove = remember(onSectionHide, item) { { onSectionHide(item) } }
                        CompactItemCard(
                            item = item,
                            onClick = onSelect,
                            onRemove = onRemove,
                        )
                    }
                }
                // Dividers go only between items: with three items, indices 0 and 1 get one and
                // index 2, the last, gets none; an empty list draws nothing.
                if (index < sections.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
