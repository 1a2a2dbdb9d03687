/*
 * Draws a section as a clickable title, a hairline divider, and then one workshopItem row per
 * workshop with dividers only between rows. Each row's lambdas capture that row's workshop and
 * forward it to the section callbacks.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.pharmacisttop.section.R
import app.ui.components2.SectionTitle
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop

@Composable
fun SectionContent(
    onHeaderClick: () -> Unit,
    items: List<PharmacistTopJalbeTecWorkshop>,
    onAppearItem: (PharmacistTopJalbeTecWorkshop) -> Unit,
    onClickItem: (PharmacistTopJalbeTecWorkshop) -> Unit
) {
    Column {
        SectionTitle(
            title = stringResource(R.string.title_pharmacist_top_all),
            onClick = onHeaderClick
        )
        Divider(thickness = 0.5.dp)
        Column {
            items.forEachIndexed { index, item ->
                workshopItem(
                    workshop = item,
                    onAppear = { onAppearItem(item) },
                    onClick = { onClickItem(item) }
                )
                // With 3 items, lastIndex is 2, so dividers follow indexes 0 and 1 only. An empty
                // list leaves just the title and its divider.
                if (index < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
