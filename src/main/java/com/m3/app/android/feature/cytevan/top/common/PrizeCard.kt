/*
 * Draws one prize tile: a square image, a name held to exactly two lines of height, a gift label
 * and a point row. PrizeCard maps a CyteVanPrize onto PrizeCardContent, which does all of the
 * layout. PrizeCardPreview calls the same content with selected set to true. The selected flag
 * turns on shimmer placeholders over the image, the name and the points, so the same layout can be
 * shown as a shimmering placeholder.
 */
package com.m3.app.android.feature.cytevan.top.common

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.theme.textPrimary
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import image.DowImage
import theme.DowConstants
import theme.accent
import theme.imageBackground
import theme.labelBackground
import theme.labelStyle
import theme.nameStyle
import theme.pointStyle

@Composable
internal fun PrizeCard(
    prize: CyteVanPrize,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Selected is fixed to false here, so a real prize never shows the shimmer. Enabled follows
    // isExchangeable and only decides whether the gift label is visible.
    PrizeCardContent(
        name = prize.name,
        pictureUrl = prize.pictureUrl,
        enabled = prize.isExchangeable,
        point = prize.point,
        onClick = onClick,
        selected = false,
        modifier = modifier,
    )
}

@Composable
internal fun PrizeCardContent(
    name: String,
    pictureUrl: Uri,
    enabled: Boolean,
    point: Point.M3Point,
    onClick: () -> Unit,
    selected: Boolean,
    modifier: Modifier,
) {
    // 景品名の表示行数
    val lines = remember { mutableStateOf(0) }
    // Padding comes after background, so the white fill also covers the 10 dp padded border. The
    // clickable modifier makes the whole tile a single click target.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(2.dp))
            .background(DowConstants.White)
            .padding(10.dp),
    ) {
        DowImage(
            url = pictureUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(MaterialTheme.colors.imageBackground)
                .placeholder(
                    visible = selected,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // This column always ends up two name lines tall, whether the name fills one line or two,
        // so the label and point row below start at the same offset.
        Column {
            Text(
                text = name,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = selected,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                color = MaterialTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                onTextLayout = { lines.value = it.lineCount },
                style = MaterialTheme.typography.nameStyle,
            )
            // 2行に満たない分を空行で埋める
            repeat(2 - lines.value) {
                // lines starts at 0, so the first pass adds two blank lines. onTextLayout then
                // stores the real line count, and that state change recomposes the card. A name
                // that wraps to 2 lines gives 2 - 2 = 0 fillers, and a one-line name gives one
                // filler. maxLines = 2 keeps the count at 2 or less, so repeat never gets a
                // negative number.
                Text(
                    text = " ",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.nameStyle,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        val msg = stringResource(R.string.common_gift)
        // Alpha 0 hides the label but keeps its space in the layout. The point row therefore sits
        // at the same place whether or not the prize is exchangeable.
        Text(
            text = msg,
            modifier = Modifier
                .alpha(if (enabled) 1f else 0f)
                .background(
                    color = MaterialTheme.colors.labelBackground,
                    shape = RoundedCornerShape(2.dp),
                )
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.accent,
                    shape = RoundedCornerShape(2.dp),
                )
                .padding(horizontal = 6.dp, vertical = 4.dp),
            color = MaterialTheme.colors.accent,
            style = MaterialTheme.typography.labelStyle,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = 2131165508),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
            )
            Spacer(modifier = Modifier.width(4.dp))
            // When selected, a fixed four-digit string is drawn under the shimmer in place of the
            // real value. Otherwise %,d groups the digits using the default locale, so 12345
            // becomes 12,345 where that locale groups with commas.
            val pointText = if (selected) {
                "0000"
            } else {
                String.format("%,d", point.value)
            }
            Text(
                text = pointText,
                modifier = Modifier
                    .placeholder(
                        visible = selected,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                color = MaterialTheme.colors.accent,
                style = MaterialTheme.typography.pointStyle,
            )
        }
    }
}

@Composable
fun PrizeCardPreview(modifier: Modifier) {
    // Selected is true, so the image, name and points are all covered by shimmers. Enabled is
    // false, so the gift label is hidden, and the empty name, empty URI and zero points never show
    // as visible content.
    PrizeCardContent(
        name = "",
        pictureUrl = "".toUri(),
        enabled = false,
        point = Point.M3Point(0),
        onClick = {},
        selected = true,
        modifier = modifier,
    )
}
