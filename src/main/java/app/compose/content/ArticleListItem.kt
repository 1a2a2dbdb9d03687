/*
 * Renders one enquete entry as a list row: a read indicator, then a text block with the title, an
 * optional point badge, and a line with the answered label and the entry's date. The indicator's
 * space is always reserved, and only its alpha changes with content.isRead. The label text comes
 * from string resources, and the date is formatted with DateTimeUtils in the Mde format.
 */
package app.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.IndicatorBox
import app.article.view.LabelBadge
import app.theme2.LocalColors
import com.m3.app.android.R
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.discover.content.DiscoverEnqueteContent

@Composable
fun showArticleListItem(
    content: DiscoverEnqueteContent,
    modifier: Modifier = Modifier
) {
    // Vertical centring keeps the indicator level with the middle of the text block, whether the
    // title takes one line or two.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Alpha 0 hides a read item's indicator but keeps its width, so read and unread rows start
        // their titles at the same x position.
        IndicatorBox(
            modifier = Modifier
                .alpha(
                    alpha = if (content.isRead) {
                        0f
                    } else {
                        1f
                    },
                )
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // weight(1f) lets the text column fill the width that remains after the indicator and
            // the 4dp gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // This title stops at two lines, not the three used by showArticleCard.
                Text(
                    text = content.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The badge is composed only when point is non-null, and close.value is inserted
                // into the format resource. Without a point, neither the badge nor its 8dp gap
                // appears.
                content.point?.let { close ->
                    LabelBadge(stringResource(R.string.article_list_close_point_format, close.value))
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This label is a fixed resource string and does not depend on the content
                    // item.
                    Text(
                        text = stringResource(R.string.card_answered_button),
                        color = LocalColors.current.textSecondary,
                        fontSize = 14.sp,
                        lineHeight = T.a_2.d(),
                    )
                    Text(
                        text = DateTimeUtils.format(content.dateTime, DateTimeUtils.Format.Mde),
                        color = LocalColors.current.textSecondary,
                        fontSize = 14.sp,
                        lineHeight = T.a_2.d(),
                    )
                }
            }
        }
    }
}
