/*
 * Draws one tappable lifestyle list entry: an optional Rank, a column with the item's title and
 * optional description, and a bordered image on the right. The row takes its children's intrinsic
 * height, so the Rank can stretch to fill it.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.lifestyle.model.LifestyleItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.customColor
import converter.LifestyleUrlConverter

@Composable
internal fun LifestyleRow(
    item: LifestyleItem,
    lifestyleUrlConverter: LifestyleUrlConverter,
    onClick: () -> Unit,
    rank: Int? = null,
) {
    // IntrinsicSize.Min limits the row to its children's minimum intrinsic height, which the
    // Rank's fillMaxHeight then fills; end padding is zero so the image reaches the right edge.
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(start = 10.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When rank is null, both the Rank and its spacer are skipped.
        if (rank != null) {
            Rank(
                rank = rank,
                modifier = Modifier.fillMaxHeight(),
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        // Weight 1f gives the column whatever width the rank, spacers and 100 dp image leave, so
        // long text truncates instead of pushing the image off the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // At 16 sp with a 1.25 em line height each line is 20 sp, so three lines take at most
            // 60 sp.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // A local copy lets the null check smart-cast the description to String.
            val description = item.description
            if (description != null) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = description,
                    color = ThemeColors.subText,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The image URL passes through the converter first; the height is capped at 74 dp while
        // the width stays at 100 dp.
        NetworkImage(
            url = lifestyleUrlConverter.convert(item.imageUrl),
            modifier =
                Modifier
                    .width(100.dp)
                    .heightIn(min = 0.dp, max = 74.dp)
                    .border(BorderStroke(0.5.dp, MaterialTheme.colors.customColor), RectangleShape),
        )
    }
}
