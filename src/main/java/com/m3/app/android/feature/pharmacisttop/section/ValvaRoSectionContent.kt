/*
 * Holds no state of its own: it only decides what to draw from its parameters and passes
 * appearance and clicks back through the callbacks it receives, handing back the clicked job
 * position or customize area. Nullable areas are drawn only when present, and the message is drawn
 * only when there are job positions, so absent data removes parts rather than leaving empty slots.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import theme.AppTheme

/**
 * Draws the section's inputs in a fixed order: title, message, list, the two areas side by side,
 * the bottom card, and then search.
 */
@Composable
internal fun ValvaRoSectionContent(
    onClickServiceTitle: () -> Unit,
    jobPositions: List<PharmacistTopValvaRoJobPosition>,
    customizeAreaSearchButton: CustomizeArea?,
    onClickSearchButton: () -> Unit,
    onAppearItem: (PharmacistTopValvaRoJobPosition) -> Unit,
    onClickItem: (PharmacistTopValvaRoJobPosition) -> Unit,
    customizeAreaJob: CustomizeArea?,
    customizeAreaTraining: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column {
        // タイトル
        SectionTitle(
            title = stringResource(R.string.header_pharmacist_career),
            onClick = onClickServiceTitle
        )
        Divider(thickness = 0.5.dp)
        // On an empty list the message is skipped and the list column below draws nothing, leaving
        // only the dividers.
        if (jobPositions.isNotEmpty()) {
            Text(
                text = stringResource(R.string.message_share_information_activity_free_to_talk),
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
                color = AppTheme.colors.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            )
        }

        // リスト
        Column {
            jobPositions.forEachIndexed { index, item ->
                JobPositionItem(
                    jobPosition = item,
                    onAppear = { onAppearItem(item) },
                    onClick = { onClickItem(item) }
                )
                // A divider goes only between items: with three items, indexes 0 and 1 get one,
                // and index 2, the lastIndex, does not.
                if (index < jobPositions.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }

        // Drawn even when the list is empty, in which case it sits directly below the divider
        // under the title.
        Divider(thickness = 0.5.dp)

        // カスタマイズエリア (1, 2)
        Row {
            // run makes the area the receiver, so this inside the lambdas is the area itself; a
            // null area draws nothing.
            customizeAreaJob?.run {
                // Both areas use weight 1f, so with both present each takes half the row, and with
                // one null the other, as the only weighted child, fills the row.
                CustomizeAreaItem(
                    customizeArea = this,
                    onAppear = { onAppearCustomizeArea(this) },
                    onClick = { onClickCustomizeArea(this) },
                    modifier = Modifier.weight(1f)
                )
            }
            customizeAreaTraining?.run {
                CustomizeAreaItem(
                    customizeArea = this,
                    onAppear = { onAppearCustomizeArea(this) },
                    onClick = { onClickCustomizeArea(this) },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        // カスタマイズエリア（下部）
        customizeAreaSearchButton?.run {
            // Takes a plain Modifier with no weight, so inside the column it sizes itself instead
            // of sharing space.
            CustomizeAreaItem(
                customizeArea = this,
                onAppear = { onAppearCustomizeArea(this) },
                onClick = { onClickCustomizeArea(this) },
                modifier = Modifier
            )
        }

        Divider(thickness = 0.5.dp)
        // Always drawn, whatever the list and the areas contain.
        SearchButton(
            onClick = onClickSearchButton,
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp)
        )
    }
}
