/*
 * Shows ElraVel items as tappable rows, each with a title, an optional label and a thumbnail.
 * ElraVelList puts AppTheme around a ContentCard and passes the list and its three callbacks to
 * the content inside the card. ElraVelItem lays out one row and reports taps and appearance
 * through its own two callbacks, which take no arguments.
 */
package app.ui.section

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import theme.AppTheme
import theme.ink1

@Composable
fun ElraVelList(
    items: List<ElraVelListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ElraVelListItem) -> Unit,
    onClickItem: (ElraVelListItem) -> Unit,
) {
    // The theme wraps the card, so the card and the rows inside it are drawn under AppTheme.
    AppTheme {
        ContentCard {
            // The title, the list layout and the per-item wiring of these callbacks are handled by
            // ElraVelListContent; this function only adds the theme and the card.
            ElraVelListContent(
                onClickServiceTitle = onClickServiceTitle,
                items = items,
                onClickItem = onClickItem,
                onAppearItem = onAppearItem
            )
        }
    }
}

@Composable
fun ElraVelItem(
    item: ElraVelListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit,
) {
    // Modifier order matters: clickable and appear come before padding, so the tap area and the
    // appearance tracking cover the whole row, including its 12dp inner padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column all the width left over after the image and the 8dp
        // gap. For example, a 360dp row leaves 360 - 24 - 8 - 60 = 268dp. A long title therefore
        // wraps instead of pushing the thumbnail off the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at two lines and cut with an ellipsis; 1.25em at 16sp gives a
            // 20sp line height.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Companion.W600,
                lineHeight = 1.25.em,
                maxLines = 2,
                overflow = TextOverflow.Companion.Ellipsis,
            )
            // The label is drawn only when labelName is non-null. Without it, the column holds
            // just the title, and spacedBy adds no 4dp gap.
            item.labelName?.let {
                Text(
                    text = it,
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.ink1,
                    lineHeight = T.a_2.d(),
                )
            }
        }
        // The thumbnail is always placed as a fixed 60dp square with 2dp rounded corners, and
        // thumbnailUrl is passed through unchanged.
        ImageLoader(
            url = item.thumbnailUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(2.dp))
        )
    }
}
