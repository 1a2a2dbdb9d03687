package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.alrabex.R
import app.ui.components2.SectionTitle

/**
 * Renders the Ixnenix list with the same layout as the contents list: title, divider, then rows
 * separated by dividers. With no items, only the title and the top divider appear.
 */
@Composable
fun IxnenixListLambda(
    onTitleClick: () -> Unit,
    items: List<IxnenixListItem>,
    onAppearItem: (IxnenixListItem) -> Unit,
    onClickItem: (IxnenixListItem) -> Unit,
) {
    Column {
        SectionTitle(
            text = stringResource(id = R.string.top_service_title_ixnenix),
            onClick = onTitleClick
        )
        Divider(thickness = 0.5.dp)
        Column {
            items.forEachIndexed { i, item ->
                IxnenixItem(
                    item = item,
                    onAppear = {
                        onAppearItem(item)
                    },
                    onClick = {
                        onClickItem(item)
                    }
                )
                // Skipping the last index leaves no trailing divider; a list with one item draws
                // no divider below its row.
                if (i < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
