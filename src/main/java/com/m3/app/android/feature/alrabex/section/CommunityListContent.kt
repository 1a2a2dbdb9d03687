/*
 * Builds the community list: a section title that calls onClickTitle, a thin divider, then one
 * ItemRow per item. Per-item click and appear callbacks are built here by binding each item to the
 * list-level callbacks.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityListItem

@Composable
internal fun CommunityListContent(
    items: List<CommunityListItem>,
    onClickTitle: () -> Unit,
    onAppearItem: (CommunityListItem) -> Unit,
    onClickItem: (CommunityListItem) -> Unit
) {
    Column {
        SectionTitle(
            title = stringResource(id = R.string.top_article_list_title),
            onClick = onClickTitle
        )

        Divider(thickness = 0.5.dp)

        Column {
            // remember is keyed on the callback and the item, so a row gets the same lambda across
            // recompositions unless either one changes.
            items.forEachIndexed { index, item ->
                ItemRow(
                    item = item,
                    onAppear = remember(onAppearItem, item) { { onAppearItem(item) } },
                    onClick = remember(onClickItem, item) { { onClickItem(item) } }
                )

                // Dividers go only between rows. With three items they follow index 0 and 1. An
                // empty list draws no rows and no dividers.
                if (index < items.lastIndex) Divider(thickness = 0.5.dp)
            }
        }
    }
}
