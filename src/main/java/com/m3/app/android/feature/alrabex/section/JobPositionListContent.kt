/*
 * Draws the job position list: the career title with click forwarding, a divider, then one
 * JobPositionItem per position with dividers between them. onAppearItem takes no argument and is
 * handed unchanged to every row, so it cannot tell which position appeared.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import career.model.CareerListItem
import app.ui.components2.SectionTitle

class JobPositionListContent(
    private val onClickServiceTitle: () -> Unit,
    private val jobPositions: List<CareerListItem.JobPosition>,
    private val onAppearItem: () -> Unit,
    private val onClickItem: (CareerListItem.JobPosition) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column {
            SectionTitle(
                stringResource(com.m3.app.android.R.string.career_top_title),
                onClick = onClickServiceTitle
            )
            Divider(thickness = 0.5.dp)
            Column {
                // With an empty list no rows or dividers are drawn, only the title and the first
                // divider.
                jobPositions.forEachIndexed { index, item ->
                    JobPositionItem(item, onAppearItem) { onClickItem(item) }

                    // Add dividers to non last items
                    if (index < jobPositions.lastIndex)
                        Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
