/*
 * Two composables for clinic items. ServiceItemList wraps ClinicListContent in AppTheme and a
 * ContentCard and only forwards the three callbacks and the list. ServiceItemCard draws one item
 * as a clickable row: title, optional tag and note on the left, and a fixed-size icon on the
 * right. The click and appear callbacks reach ServiceItemCard already bound to one item, so it
 * takes no arguments back from them.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ImageLoader
import app.clinic.ClinicListItem
import theme.AppTheme
import app.ui.components2.ContentCard

@Composable
internal fun ServiceItemList(
    items: List<ClinicListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ClinicListItem) -> Unit,
    onClickItem: (ClinicListItem) -> Unit
) {
    // ClinicListContent is called with the callbacks, and the value it returns is then invoked
    // with no arguments to emit the list, so both calls are needed.
    AppTheme {
        ContentCard {
            // Named, since ClinicListContent takes the click callback before the appear callback.
            ClinicListContent(
                onClickServiceTitle = onClickServiceTitle,
                clinics = items,
                onClickItem = onClickItem,
                onAppearItem = onAppearItem,
            )()
        }
    }
}

@Composable
internal fun ServiceItemCard(
    item: ClinicListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // clickable and appear come before padding, so the whole padded row, not just its content,
    // reacts to taps and counts for the appear callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all width left after the 60dp icon and the 8dp gap, so
        // long text wraps or ellipsizes instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The title is capped at two lines; longer titles end in an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tag appears only when non-null; with a null tag the note starts at the left
                // edge of the row.
                item.tag?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.primary,
                        fontSize = 14.sp,
                        lineHeight = 1.5.em
                    )
                }

                // The note is always shown and uses a fixed color literal rather than a theme
                // color, so it does not follow MaterialTheme changes.
                Text(
                    text = item.note,
                    color = Color(0xFFCA0000),
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
            }
        }

        // The icon is always 60dp square with 2dp rounded corners, whatever the image's own size.
        ImageLoader.loadImage(
            url = item.iconUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(2.dp))
        )
    }
}
