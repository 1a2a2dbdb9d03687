/*
 * Renders the top of an article detail page: an optional in-house banner, then the title, a series
 * line with a volume label, and a row with the writer's icon, date and name plus a share button.
 * The header holds no state of its own. Every user action and banner appearance goes out through
 * the callback parameters, each banner callback receiving the same banner object that was passed
 * in. The volume label is derived from where the article sits in its own series list.
 */
package com.m3.app.android.feature.members_media.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle
import com.m3.app.android.feature.common.compose.component.InHouseBanner
import com.m3.app.android.feature.common.compose.component.NetworkImageFromString
import com.m3.app.android.feature.common.compose.component.ShareButton
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils

@Composable
internal fun ArticleHeader(
    item: ElvaRexArticle,
    inHouseBanner: InHouseBanner?,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickWriter: () -> Unit,
    onClickShare: () -> Unit
) {
    // White background with a small bottom padding, so the header stands out as a block above the
    // content that follows.
    Column(
        modifier = Modifier.background(Color.White)
            .padding(bottom = 4.dp)
    ) {
        // With a null banner nothing is drawn here, and neither banner callback can fire.
        if (inHouseBanner != null) {
            // The appear callback is attached through the modifier, so it is reported when the
            // banner appears rather than on every recomposition of the header.
            InHouseBanner(
                inHouseBanner = inHouseBanner,
                modifier = Modifier.onAppear { onAppearInHouseBanner(inHouseBanner) },
                onClick = { onClickInHouseBanner(inHouseBanner) },
            )
        }

        Column(modifier = Modifier.padding(16.dp)) {
            // The title is capped at three lines and truncated with an ellipsis beyond that.
            Text(
                text = item.title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            // Volume number is the position of this article within the reversed series list
            val volumeNumber = item.items.reversed().indexOfFirst { it.id == item.id }
                .takeIf { it != -1 }
            // Turns the zero-based index into a one-based label; e.g. with items [A, B, C] and the
            // article being C, the reversed list is [C, B, A], so the index is 0 and the label is
            // "Vol. 1". If the article is not in its own list, no label is shown and only the
            // series title appears.
            val volumeText = volumeNumber?.let { i -> "Vol. ${i + 1}" }

            Text(
                text = if (volumeText == null) item.seriesTitle else "${item.seriesTitle} $volumeText",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em,
            )
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the writer area take all the width the share button leaves, and
                // clickable makes the whole area (icon, date and name) trigger onClickWriter.
                Row(
                    modifier = Modifier.padding(end = 8.dp)
                        .clickable(onClick = onClickWriter)
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This exact icon path is swapped for a bundled drawable instead of being
                    // loaded over the network.
                    when (val writerIconUrl = item.writerIconUrl) {
                        "/img/icon_writer.svg" -> {
                            Image(
                                painter = painterResource(2131165538),
                                contentDescription = null,
                                modifier = Modifier.size(32.dp)
                            )
                        }

                        else -> {
                            // Any other URL is loaded as a round 32dp image; a null URL leaves no
                            // icon at all.
                            writerIconUrl?.let { url ->
                                NetworkImageFromString(
                                    url = url,
                                    modifier = Modifier.size(32.dp)
                                        .clip(CircleShape)
                                )
                            }
                        }
                    }
                    Column(
                        modifier = Modifier.padding(start = 8.dp).fillMaxWidth().weight(1f)
                    ) {
                        // The date line and its spacer are only added when a published date
                        // exists.
                        item.publishedDate?.let { date ->
                            Text(
                                text = DateTimeUtils.format(date, DateTimeUtils.Format.yyyyMMdde),
                                color = MaterialTheme.colors.getSecondaryColor(),
                                fontSize = 12.sp,
                                lineHeight = 1.5.em,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }

                        Column {
                            // Writer and publisher are joined on one line with a vertical bar
                            // between them.
                            Text(
                                text = item.writerName + " | " + item.publisher,
                                color = MaterialTheme.colors.getSecondaryColor(),
                                fontSize = 12.sp,
                                lineHeight = 1.5.em,
                            )
                        }
                    }
                }
                // Stays at the row's end, since the weighted writer area to its left absorbs the
                // spare width.
                ShareButton(onClick = onClickShare)
            }
        }
    }
}
