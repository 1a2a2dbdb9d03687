/*
 * Renders a clickable prize card with a square network image, a title, a label badge and a point
 * cost, plus a shimmering loading version of the same card. The overload that takes a PickupPrize
 * and PrizeItemPlaceholder both delegate to the field-based PrizeItem, so all three share one
 * layout. The placeholder passes dummy values with isPlaceholder true, which turns on shimmer over
 * the image, title and point text. The title's rendered line count is kept in composable state and
 * fed back on the next composition, so each card reserves two title lines and cards in a row line
 * up.
 */
package com.m3.app.android.feature.point_club.top.common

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.point_club.model.PickupPrize
import com.m3.app.android.feature.common.compose.component.NetworkImage
import theme.CardBackground
import theme.accent
import theme.accentBackground
import theme.imageBackground
import theme.itemTitle
import theme.label
import theme.pointValue
import theme.primaryText

/**
 * Maps each PickupPrize field straight onto the shared layout and always shows real content, never
 * the shimmer.
 */
@Composable
fun PrizeItem(
    prize: PickupPrize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PrizeItem(
        name = prize.name,
        pictureUrl = prize.pictureUrl,
        isExchangeable = prize.isExchangeable,
        point = prize.point,
        onClick = onClick,
        isPlaceholder = false,
        modifier = modifier,
    )
}

/**
 * The shared layout that both other entry points call; isPlaceholder switches the image, title and
 * point between shimmer and real content.
 */
@Composable
fun PrizeItem(
    name: String,
    pictureUrl: Uri,
    isExchangeable: Boolean,
    point: Point.M3Point,
    onClick: () -> Unit,
    isPlaceholder: Boolean,
    modifier: Modifier = Modifier,
) {
    // Starts at 0, so the first frame draws two blank filler lines; onTextLayout then stores the
    // real count and the filler shrinks on recomposition.
    var titleLines by remember { mutableStateOf(0) }

    // Clickable comes first, so the whole card including its 10dp padding reacts to taps; clip
    // comes before background so the background gets the rounded corners.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(2.dp))
            .background(CardBackground)
            .padding(all = 10.dp)
    ) {
        NetworkImage(
            pictureUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(MaterialTheme.colors.imageBackground)
                .placeholder(visible = isPlaceholder, highlight = PlaceholderHighlight.shimmer()),
        )

        Spacer(modifier = Modifier.height(height = 10.dp))

        Column {
            // Because maxLines is 2, lineCount never exceeds 2, so the filler repeat count below
            // stays between 0 and 2.
            Text(
                text = name,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(visible = isPlaceholder, highlight = PlaceholderHighlight.shimmer()),
                color = MaterialTheme.colors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                onTextLayout = { titleLines = it.lineCount },
                style = MaterialTheme.typography.itemTitle,
            )

            // Pads the title to two lines so that items line up.
            repeat(2 - titleLines) {
                // A single space in the same itemTitle style takes one title line of height; for
                // example, a one-line title gives titleLines 1 and adds one filler line.
                Text(
                    text = " ",
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.itemTitle,
                )
            }
        }

        Spacer(modifier = Modifier.height(height = 4.dp))

        // Alpha, not removal, keeps the badge's height in every card, so the points row sits at
        // the same offset whether or not the prize is exchangeable.
        Text(
            text = stringResource(2131886901),
            // Hidden but still taking its space when the prize isn't exchangeable.
            modifier = Modifier
                .alpha(if (isExchangeable) 1f else 0f)
                .background(MaterialTheme.colors.accentBackground, RoundedCornerShape(2.dp))
                .border(1.dp, MaterialTheme.colors.accent, RoundedCornerShape(2.dp))
                .padding(horizontal = 6.dp, vertical = 4.dp),
            color = MaterialTheme.colors.accent,
            style = MaterialTheme.typography.label,
        )

        Spacer(modifier = Modifier.height(height = 16.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.point),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
            )

            Spacer(modifier = Modifier.width(4.dp))

            // In placeholder mode a fixed four-character string gives the shimmer box a width,
            // since the real value is not there yet.
            Text(
                text = if (isPlaceholder) {
                    "0000"
                } else {
                    // Formats with the default locale's digit grouping; for example, 12345 becomes
                    // "12,345" under an English locale.
                    String.format("%,d", point.value)
                },
                modifier = Modifier.placeholder(visible = isPlaceholder, highlight = PlaceholderHighlight.shimmer()),
                color = MaterialTheme.colors.accent,
                style = MaterialTheme.typography.pointValue,
            )
        }
    }
}

/**
 * Fills the card with dummy values and a no-op click, so the loading state takes the same size as
 * a loaded card.
 */
@Composable
fun PrizeItemPlaceholder(
    modifier: Modifier = Modifier,
) {
    PrizeItem(
        name = "",
        pictureUrl = Uri.parse(""),
        isExchangeable = false,
        point = Point.M3Point(value = 0),
        onClick = {},
        isPlaceholder = true,
        modifier = modifier,
    )
}
