/*
 * Draws the clinic list of a section: a localized title that forwards clicks, a thin divider, then
 * one ServiceItemCard per clinic with dividers between them. The list and callbacks are fixed
 * constructor values. The instance is drawn by calling it like a composable function, so new data
 * needs a new instance.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clinic.ClinicListItem
import app.ui.components2.SectionTitle

class ClinicListContent(
    private val onClickServiceTitle: () -> Unit,
    private val clinics: List<ClinicListItem>,
    private val onClickItem: (ClinicListItem) -> Unit,
    private val onAppearItem: (ClinicListItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column {
            SectionTitle(
                stringResource(com.m3.app.android.R.string.clinic_top_title),
                onClick = onClickServiceTitle
            )
            Divider(thickness = 0.5.dp)
            // The inner column stacks the cards under the title and its divider.
            Column {
                // With an empty list, lastIndex is -1 and nothing is drawn.
                clinics.forEachIndexed { index, item ->
                    ServiceItemCard(
                        item,
                        onAppear = { onAppearItem(item) },
                        onClick = { onClickItem(item) },
                    )

                    // Add dividers to non last items
                    if (index < clinics.lastIndex)
                        Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
