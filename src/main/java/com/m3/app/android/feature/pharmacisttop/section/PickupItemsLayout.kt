/*
 * Lays out a titled pickup list, placing an optional customize area after the first three items,
 * with thin dividers between rows. Items and the area are wrapped in PickupItem and Ca so one
 * mixed row list can be walked once. Item callbacks receive the item's index in the original list,
 * not its row index.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import app.ui.components2.SectionTitle
import com.m3.app.android.R

@Composable
fun PickupItemsLayout(
    items: List<PharmacistTopPickupItem>,
    customizeArea: CustomizeArea?,
    onAppearItem: (PharmacistTopPickupItem, Int) -> Unit,
    onClickItem: (PharmacistTopPickupItem, Int) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column {
        SectionTitle(
            title = stringResource(R.string.recommended_pickup_items),
        )
        Divider(thickness = 0.5.dp)
        // With five items and an area, rows are item0, item1, item2, area, item3, item4. With two
        // items, the area comes last. With a null area, rows match items.
        val rows = buildList<Any> {
            items.take(3).forEach { item ->
                add(PickupItem(item))
            }
            customizeArea?.let { add(Ca(it)) }
            items.drop(3).forEach { item ->
                add(PickupItem(item))
            }
        }
        Column {
            rows.forEachIndexed { index, row ->
                when (row) {
                    is PickupItem -> {
                        // The position is looked up with indexOf, so the area is skipped: item3 at
                        // row 4 reports 3. Two equal items both report the first one's index.
                        pharmacistItem(
                            item = row.item,
                            onAppear = { onAppearItem(row.item, items.indexOf(row.item)) },
                            onClick = { onClickItem(row.item, items.indexOf(row.item)) },
                        )
                    }

                    is Ca -> {
                        customizeAreaItem(
                            customizeArea = row.customizeArea,
                            onAppear = { onAppearCustomizeArea(row.customizeArea) },
                            onClick = { onClickCustomizeArea(row.customizeArea) },
                        )
                    }
                }
                // The divider goes only between rows, so the last row has none and an empty list
                // draws none.
                if (index < rows.lastIndex) Divider(thickness = 0.5.dp)
            }
        }
    }
}
