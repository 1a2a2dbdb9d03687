/*
 * Draws the conference section body: a tappable section title, a thin divider, then one
 * ConferenceItem per entry with dividers only between entries. Each row's appear and click lambdas
 * capture their own item, so the caller's callbacks receive the ConferenceListItem rather than an
 * index.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceListItem
import app.ui.components2.SectionTitle

@Composable
fun ConferenceListContent(
    onClickServiceTitle: () -> Unit,
    items: List<ConferenceListItem>,
    onAppearItem: (ConferenceListItem) -> Unit,
    onClickItem: (ConferenceListItem) -> Unit
) {
    Column {
        SectionTitle(
            title = stringResource(id = R.string.top_section_conference),
            onClick = onClickServiceTitle
        )
        Divider(thickness = 0.5.dp)
        Column {
            for ((index, item) in items.withIndex()) {
                ConferenceItem(
                    item = item,
                    onAppear = { onAppearItem(item) },
                    onClick = { onClickItem(item) }
                )
                // Comparing against lastIndex leaves out the divider after the final row: with 3
                // items, dividers follow indices 0 and 1 only; an empty list skips the loop and
                // draws no rows.
                if (index < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
