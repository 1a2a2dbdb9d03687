/*
 * Holds the composables for the career block. JobPositionsSection applies the app theme and card
 * frame, then builds a JobPositionListContent and draws it. That content draws one JobPositionItem
 * row per position.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import theme.AppTheme
import app.ui.components2.ContentCard
import career.model.CareerListItem

@Composable
fun JobPositionsSection(
    jobPositions: List<CareerListItem.JobPosition>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: () -> Unit,
    onClickItem: (CareerListItem.JobPosition) -> Unit,
) {
    AppTheme {
        ContentCard() {
            // The trailing () invokes the new instance at once. It is rebuilt on every
            // recomposition, so it always holds the current list and callbacks.
            JobPositionListContent(onClickServiceTitle, jobPositions, onAppearItem, onClickItem)()
        }
    }
}

@Composable
fun JobPositionItem(
    item: CareerListItem.JobPosition,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    Text(
        item.title,
        modifier = Modifier
            .appear(onAppear)
            .clickable(onClick = onClick)
            .padding(12.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
