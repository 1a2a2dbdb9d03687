/*
 * Lays out one list entry with a bordered thumbnail on the left and a column of details on the
 * right: status label, title, provider, speaker, broadcast date, an optional action-point line, an
 * optional note and an optional entry button. A tap anywhere on the row calls onClickItem, while
 * the entry button calls onClickEntry on its own. The column reads the item's fields through
 * with(item), and each optional piece is left out entirely when its field is null or filtered.
 */
package com.m3.app.feature.telvanor.top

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.component.telvanor.TelvanorStatusLabel
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import app.article.view.ImageLoader
import app.theme2.AppTheme

@Composable
internal fun ItemRow(
    item: TelvanorListItem,
    onClickEntry: () -> Unit,
    onClickItem: () -> Unit,
    modifier: Modifier,
) {
    // clickable comes before padding, so the padded area also takes taps. There is no end padding,
    // so the content runs to the right edge.
    Row(
        modifier = modifier
            .clickable(onClick = onClickItem)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 54 by 72 dp box with ContentScale.Fit scales the whole image to fit inside it,
        // keeping its aspect ratio. The border uses the theme's small shape.
        ImageLoader.loadImageFromUrl(
            url = item.thumbnailUrl.toString(),
            modifier = Modifier
                .size(54.dp, 72.dp)
                .border(1.dp, AppTheme.colors.border, AppTheme.shapes.small),
            contentScale = ContentScale.Fit,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            with(item) {
                // The status label appears only when conferenceStatus is non-null, and the
                // broadcast begin and end dates go with it for the label to use.
                conferenceStatus?.let {
                    TelvanorStatusLabel(
                        status = it,
                        broadcastBeginDate = broadcastBeginDate,
                        broadcastEndDate = broadcastEndDate,
                    )
                }

                // Only the title is capped, at three lines with an ellipsis; the provider, speaker
                // and date texts wrap without a limit.
                Text(
                    text = title,
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = AppTheme.typography.title,
                )
                Text(
                    text = providerName,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = speakerName,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = broadcastingDateText,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
                // This row shows only when an action point exists and its value is positive, so a
                // null point or a value of 0 hides the label, the number and the icon together.
                acquirableActionPoint?.takeIf { it.value > 0 }?.also { ap ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both texts align by baseline so the label and the number line up
                        // although they use different typography styles.
                        Text(
                            text = stringResource(R.string.telvanor_top_action_point),
                            modifier = Modifier.alignByBaseline(),
                            color = AppTheme.colors.accent,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.label,
                        )
                        // "%,d" groups digits using the default locale, so 12345 becomes "12,345"
                        // under an English locale.
                        Text(
                            text = String.format("%,d", ap.value),
                            modifier = Modifier.alignByBaseline(),
                            color = AppTheme.colors.accent,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.number,
                        )
                        Image(
                            painter = painterResource(R.drawable.ufp_user_doctor),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                        )
                    }
                }
                // The note caption is drawn only when note is non-null.
                note?.also {
                    Text(
                        text = it,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption,
                    )
                }

                // The button aligns to the end of the column and receives isEntered as its
                // selected state. It is shown only when showsOneClickEntryButton is true.
                if (item.showsOneClickEntryButton) {
                    ActionButton(
                        modifier = Modifier.align(Alignment.End),
                        onClick = onClickEntry,
                        selected = item.isEntered,
                    )
                }
            }
        }
    }
}
