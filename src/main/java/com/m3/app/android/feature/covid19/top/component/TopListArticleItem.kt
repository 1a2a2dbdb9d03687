/*
 * Renders one article row for a list: a clickable row whose left column stacks the title, optional
 * tags, an optional note and an optional date and group line, with an optional square image on the
 * right. TopListArticleItem calls ArticleLabel once for the item's own label and once for the
 * update marker. Each optional part is drawn only when its field on ArticleItem is present, so an
 * item that has only a title shows just the title text.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.covid19.R

/**
 * Draws a small tag with white text on the given color. Clip comes before background so the fill
 * takes the rounded corners, and padding comes after it so the fill surrounds the text.
 */
@Composable
internal fun ArticleLabel(
    text: String,
    backgroundColor: Color,
) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .background(color = backgroundColor)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 12.sp,
        lineHeight = 12.sp,
    )
}

@Composable
internal fun TopListArticleItem(
    item: ArticleItem,
    onClick: () -> Unit,
) {
    // Clickable comes before padding so the whole row, padding included, responds to taps.
    // heightIn keeps every row at least 60dp tall, even when the title is a single line.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .heightIn(min = 60.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1F) gives the text column whatever width the 80dp image leaves, so long text
        // wraps instead of pushing the image out. When there is no image, the column takes the
        // full row.
        Column(
            modifier = Modifier
                .weight(1F),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at two lines and cut off with an ellipsis. A lineHeight of
            // 1.25em at 16sp gives 20sp lines.
            Text(
                text = item.title,
                fontWeight = FontWeight.W500,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The fields are read into locals so the null checks below can smart-cast them.
            val label = item.label
            val hasUpdate = item.hasUpdate
            // The tag row is emitted only when at least one tag will show, so an empty row never
            // adds the column's 4dp spacing.
            if (label != null || hasUpdate) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (label != null) {
                        ArticleLabel(
                            text = label,
                            backgroundColor = Color(0xFFB20000),
                        )
                    }
                    // When both tags are present, the item's label comes first and the update tag
                    // follows it. The update tag's text comes from a string resource.
                    if (hasUpdate) {
                        ArticleLabel(
                            text = stringResource(R.string.label_update),
                            backgroundColor = ThemeColors.labelBackground,
                        )
                    }
                }
            }
            // The note is shown whenever it is non-null, so an empty string still takes up a line.
            item.note?.let { h ->
                Text(
                    text = h,
                    color = Color(0xFF800000),
                    fontWeight = FontWeight.W500,
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                )
            }
            val publishedAt = item.publishedAt
            val group = item.group
            if (publishedAt != null || group != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The date is formatted with DateTimeUtils' formatHyphen. The group text is
                    // limited to one line, so a long group name ends in an ellipsis instead of
                    // making the row taller.
                    publishedAt?.let { date ->
                        Text(
                            text = DateTimeUtils.DateFormatter.formatHyphen(date),
                            color = MaterialTheme.colors.getSecondaryColor(),
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                        )
                    }
                    group?.let { g ->
                        Text(
                            text = g,
                            color = MaterialTheme.colors.getSecondaryColor(),
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
        // The image is shown only when imageUri is non-null. It is passed to NetworkImage as a
        // string and drawn as a fixed 80dp square.
        item.imageUri?.let { image ->
            NetworkImage(
                url = image.toString(),
                modifier = Modifier
                    .size(80.dp),
            )
        }
    }
}
