/*
 * Shows ElvaRex articles in a themed card: a tappable section title, a divider, then one row per
 * article with dividers between the rows. ElvaRexList builds the list and wraps each item into its
 * own click and appear lambdas. ElvaRexItem draws the row with the title, the publisher and an
 * optional thumbnail.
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
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import theme.AppTheme
import theme.ink1

/**
 * Renders only the Article variant of ElvaRexListItem. Click and appear events are reported
 * per item through the callbacks.
 */
@Composable
fun ElvaRexList(
    items: List<ElvaRexListItem.Article>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ElvaRexListItem.Article) -> Unit,
    onClickItem: (ElvaRexListItem.Article) -> Unit,
) {
    AppTheme {
        ContentCard {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header text comes from the members_media string resource. A tap on it calls
                // onClickServiceTitle, which covers the whole section rather than any one article.
                SectionTitle(
                    title = stringResource(id = R.string.members_media),
                    onClick = onClickServiceTitle
                )

                // This divider under the header is drawn even when items is empty. In that case
                // the card shows only the title and this line.
                Divider(thickness = 0.5.dp)

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each lambda captures its own item, so a tap or appearance in a row reports
                    // exactly that article to the caller.
                    items.forEachIndexed { index, item ->
                        ElvaRexItem(
                            item = item,
                            onClick = { onClickItem(item) },
                            onAppear = { onAppearItem(item) },
                        )
                        // Dividers go only between rows. With 3 items lastIndex is 2, so dividers
                        // follow indexes 0 and 1, giving 2 lines and none under the last row; a
                        // single item gets none.
                        if (index < items.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ElvaRexItem(
    item: ElvaRexListItem.Article,
    onClick: () -> Unit,
    onAppear: () -> Unit,
) {
    // As in the other row layouts, clickable and appear are applied before the 12dp padding, so
    // the padded edge also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted column takes the width not used by the thumbnail and the gap, so titles
        // ellipsize within it.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Companion.W600,
                lineHeight = 1.25.em,
                maxLines = 2,
                overflow = TextOverflow.Companion.Ellipsis,
            )
            // The publisher line is always shown, in 14sp ink1, unlike the optional label in the
            // ElraVel row.
            Text(
                text = item.publisher,
                fontSize = 14.sp,
                color = MaterialTheme.colors.ink1,
                lineHeight = T.a_2.d(),
            )
        }
        // When thumbnailUrl is null, no image is added. The Row then has one child, so spacedBy
        // adds no 8dp gap and the text column fills the full width.
        item.thumbnailUrl?.let { thumbnail ->
            ImageLoader(
                url = thumbnail,
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(2.dp))
            )
        }
    }
}
