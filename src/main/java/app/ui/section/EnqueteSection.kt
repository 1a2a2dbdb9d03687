/*
 * Draws a card that lists Enquete items under a tappable section title, with one clickable row per
 * item and thin dividers between rows. EnqueteItemList wraps everything in AppTheme and
 * ContentCard, then passes each item to EnqueteItem. It binds the list-level callbacks to that
 * item, so the row lambdas take no arguments. Each row reports its appearance through the appear
 * modifier and its taps through clickable. A row shows the title, a point badge, an optional
 * end-soon label, the received time and the required time.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.IndicatorBox
import app.article.view.LabelBadge
import app.datetime.DateTimeFormats
import theme.AppTheme
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.enquete.model.EnqueteListItem.Enquete

@Composable
fun EnqueteItemList(
    items: List<Enquete>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (Enquete) -> Unit,
    onClickItem: (Enquete) -> Unit
) = AppTheme {
    ContentCard {
        Column {
            SectionTitle(
                title = stringResource(R.string.enquete_section_title),
                onClick = onClickServiceTitle
            )
            // This divider is drawn even when items is empty, so an empty list leaves only the
            // title and this line inside the card.
            Divider(thickness = 0.5.dp)
            Column {
                items.forEachIndexed { i, item ->
                    EnqueteItem(
                        item = item,
                        onAppear = { onAppearItem(item) },
                        onClick = { onClickItem(item) }
                    )

                    // lastIndex is size minus one, so with 3 items dividers follow indices 0 and 1
                    // only: separators between rows, none after the last.
                    if (i < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun EnqueteItem(
    item: Enquete,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable and appear come before padding, so the tap target and the appear tracking cover
    // the whole padded row rather than only the inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // IndicatorBox is drawn only when isInProgress is false; otherwise the column starts at
        // the row's left padding.
        if (!item.isInProgress) {
            IndicatorBox()
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(space = 4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Titles longer than two lines are cut with an ellipsis; lineHeight 1.25.em at 16.sp
            // gives 20.sp per line.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The point value is passed as the format argument of the string resource, so the
                // resource controls the wording around the number.
                LabelBadge(
                    label = stringResource(R.string.m3_point, item.m3Point.value)
                )
                // The end-soon label is added only when isNearDeadline is true and sits 8.dp to
                // the right of the badge.
                if (item.isNearDeadline) {
                    Text(
                        stringResource(R.string.enquete_end_soon_label),
                        color = Color(0xFFCA0000),
                        fontSize = 12.sp
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = DateTimeFormats.formatRelativeToNow(item.receivedTime),
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                    fontSize = 14.sp
                )
                Text(
                    text = item.requiredTime,
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                    fontSize = 14.sp
                )
            }
        }
    }
}
