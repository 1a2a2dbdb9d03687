/*
 * Draws the Ixnenix block of the top screen as Compose UI. IxnenixList wraps everything in
 * AppTheme and a ContentCard. It emits one IxnenixItem per entry, then a TextButton that leads to
 * the service. IxnenixItem turns the list-level callbacks, which take an item, into plain
 * no-argument callbacks bound to one item. Each row shows a one-line title, a one-line body and a
 * row of three icon-and-value groups: the publish date, favoriteCount and numOfAnswers.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.ui.components2.ContentCard
import app.appear.appear
import theme.AppTheme

/**
 * Holds no state of its own; every click and impression goes out through the three callbacks.
 */
@Composable
fun IxnenixList(
    items: List<IxnenixListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (IxnenixListItem) -> Unit,
    onClickItem: (IxnenixListItem) -> Unit,
) {
    AppTheme {
        ContentCard {
            Column {
                // Rows follow the order of items. Each row sits inside key(item.id), so when the
                // list is reordered, the state a row remembers moves with its item instead of
                // staying at that position.
                items.forEach { item ->
                    key(
                        item.id,
                    ) {
                        // The lambdas are created anew on each recomposition and capture the
                        // current item, so a callback always reports the item its row shows.
                        IxnenixItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
                    }
                }

                // Placed after the rows in the same Column. With an empty items list, the card
                // holds only this button.
                TextButton(
                    onClick = { onClickServiceTitle() },
                ) {
                    Text(
                        text = "Ixnenix",
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

@Composable
fun IxnenixItem(
    item: IxnenixListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable and appear come before padding, so the tap area and the appear tracking cover the
    // full row, including the 12dp padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Line height of 1.25em at 16sp gives 20sp. Longer titles are cut to one line and end in
        // an ellipsis.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // At 14sp, 1.25em gives 17.5sp. The colour comes from app.theme2.AppTheme.LocalColors,
        // which is not the same object as the theme.AppTheme wrapper used in IxnenixList.
        Text(
            text = item.body,
            fontSize = 14.sp,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = app.theme2.AppTheme.LocalColors.current.textSecondary,
        )

        // The three groups are spaced 24dp apart, and within each group the icon and its text are
        // 2dp apart.
        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription makes the icon decorative, so accessibility services
                // skip it and only the date text is read.
                Image(
                    painter = painterResource(R.drawable.calendar),
                    contentDescription = null,
                )
                // Unlike the title and body, these labels leave lineHeight unspecified, so they
                // take the line height from the default text style.
                Text(
                    text = DateTimeUtils.formatDate(item.publishedAt),
                    fontSize = 14.sp,
                    lineHeight = TextUnit.Unspecified,
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The bubble icon is paired with favoriteCount and the chat icon with numOfAnswers.
                // Keep each icon with its own count when editing.
                Image(
                    painter = painterResource(R.drawable.bubble_icon),
                    contentDescription = null,
                )
                Text(
                    text = item.favoriteCount.toString(),
                    fontSize = 14.sp,
                    lineHeight = TextUnit.Unspecified,
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.chat_icon),
                    contentDescription = null,
                )
                // Numbers are shown as their raw toString form, with no grouping or abbreviation.
                Text(
                    text = item.numOfAnswers.toString(),
                    fontSize = 14.sp,
                    lineHeight = TextUnit.Unspecified,
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                )
            }
        }
    }
}
