/*
 * Draws one tappable row for a writer entry. A fixed-size account image sits on the left. To its
 * right is a column with the name, title, category and occupation, each cut to one line with an
 * ellipsis, and a following badge that appears only when the writer is followed. The row holds no
 * state of its own, so what it shows depends only on the item passed in, and taps are reported
 * through onClick.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article.view.ImageLoader
import app.theme2.ThemeAccessors
import com.m3.app.android.feature.elvarex.R
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

@Composable
fun ItemCard(item: ElvaRexListItem.Writer, onClick: () -> Unit) {
    // clickable is applied before padding, so the tap area and its ripple also cover the padded
    // space. The padding sets start, top and bottom insets but no end inset, so the content can
    // run to the row's right edge.
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The image is always a 64dp square, whatever size the loaded picture is. It is clipped to
        // the theme's small shape before the 1dp border is drawn.
        ImageLoader.loadImage(
            url = item.accountImage,
            modifier =
                Modifier
                    .size(64.dp)
                    .clip(ThemeAccessors.shapes.small)
                    .border(
                        width = 1.dp,
                        color = ThemeAccessors.colors.border,
                        shape = RectangleShape
                    )
        )

        // weight(1f) gives this column all the width left after the 64dp image and the 12dp gap.
        // The one-line ellipsis on each text therefore cuts at that width instead of widening the
        // row.
        Column(
            modifier =
                Modifier
                    .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the name uses the title style and the primary text color; every line below it
            // uses caption and the secondary color.
            Text(
                text = item.name,
                color = ThemeAccessors.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.title
            )

            Text(
                text = item.title,
                color = ThemeAccessors.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.caption
            )

            // Neither text here has a weight, so a long category name takes the width first and
            // the occupation is ellipsized into whatever is left.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = item.categoryName,
                    color = ThemeAccessors.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ThemeAccessors.typography.caption
                )

                Text(
                    text = item.occupationsName,
                    color = ThemeAccessors.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ThemeAccessors.typography.caption
                )
            }

            // When the writer is not followed, the badge row is left out entirely, so the card
            // becomes shorter instead of keeping an empty slot.
            if (item.isFollowing) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description; the label next to it carries the text.
                    Image(
                        painter = painterResource(id = R.drawable.icon_follow),
                        contentDescription = null
                    )

                    Text(
                        text = stringResource(id = R.string.members_media_top_item_following_label),
                        color = ThemeAccessors.colors.textSecondary,
                        style = ThemeAccessors.typography.caption
                    )
                }
            }
        }
    }
}
