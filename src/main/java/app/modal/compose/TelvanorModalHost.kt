/*
 * Turns a `TelvanorModalContent` into the modal body, reading only fields of that object and the
 * app's string and color resources. The single flag `canEntry` steers three separate spots: which
 * condition string sits next to the point row, whether the two extra lines including the detail
 * link appear, and whether the bottom entry button and its spacer are added. `onClickDetail` is
 * attached only to the detail-link text and `onClickEntry` only to the button, so neither callback
 * can fire when `canEntry` is false. `AppTheme` wraps the whole tree so that the `AppTheme.colors`
 * values used throughout are available.
 */
package app.modal.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.modal.TelvanorModalContent
import app.article.view.ActionPointRow
import app.article.view.ImageLoader
import com.m3.app.android.feature.common.compose.component.telvanor.TelvanorStatusLabel
import theme.AppTheme

/**
 * Telvanor modal: thumbnail and details in one row, with a full-width entry button below it only
 * when entry is possible. Both click callbacks are passed in; nothing here changes state.
 */
object TelvanorModalHost {
@Composable
fun TelvanorModal(
    modalContent: TelvanorModalContent,
    onClickEntry: () -> Unit,
    onClickDetail: () -> Unit,
    modifier: Modifier,
) {
    val content = modalContent
    AppTheme {
        Column(modifier = modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `thumbnailUrl` is passed on as its `toString()` form. The image is held to a
                // fixed 48x64dp box and cropped to fill it, and the border uses the same color as
                // the background behind the image.
                ImageLoader.loadImageFromUrl(
                    url = content.thumbnailUrl.toString(),
                    modifier = Modifier
                        .background(AppTheme.colors.imageBackground)
                        .border(BorderStroke(1.dp, AppTheme.colors.imageBackground))
                        .size(width = 48.dp, height = 64.dp),
                    contentScale = ContentScale.Crop,
                )
                Column {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The status label is drawn only when `conferenceStatus` is non-null. The
                        // broadcast begin and end dates are passed straight to it unchanged.
                        content.conferenceStatus?.let {
                            TelvanorStatusLabel(
                                status = it,
                                broadcastBeginDate = content.broadcastBeginDate,
                                broadcastEndDate = content.broadcastEndDate,
                            )
                        }
                        // The point text and point row appear only when `acquirableActionPoint` is
                        // above zero. For example, with 10 points and `canEntry` true, the
                        // "reached" condition string is shown followed by the row for 10 points.
                        // With 0 points, neither the text nor the row appears, even if entry is
                        // possible.
                        if (content.acquirableActionPoint.value > 0) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The condition text is chosen per recomposition from `canEntry`:
                                // the `reached` string when entry is possible, and the
                                // `obtainable` string otherwise.
                                Text(
                                    text = stringResource(
                                        if (content.canEntry) {
                                            R.string.web_con_modal_entry_condition_reached
                                        } else {
                                            R.string.web_con_modal_entry_condition_obtainable
                                        }
                                    ),
                                    color = colorResource(id = R.color.action_point_text),
                                    fontSize = 13.sp,
                                    lineHeight = TextUnit.Unspecified,
                                    style = TextStyle(fontWeight = FontWeight.Bold),
                                )
                                ActionPointRow(point = content.acquirableActionPoint)
                            }
                        }
                    }

                    // The title matches the one-point modal's title style: 16sp bold, 1.25em line
                    // height, and at most three lines ending in an ellipsis.
                    Text(
                        text = content.title,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.25.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                    // The broadcast date text, provider and speaker are always drawn as 13sp
                    // secondary-color lines, in this order.
                    Text(
                        text = content.broadcastingDateText,
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                        lineHeight = TextUnit.Unspecified,
                    )
                    Text(
                        text = content.providerName,
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                        lineHeight = TextUnit.Unspecified,
                    )
                    Text(
                        text = content.speakerName,
                        color = AppTheme.colors.textSecondary,
                        fontSize = 13.sp,
                        lineHeight = TextUnit.Unspecified,
                    )
                    // Both extra lines exist only while entry is possible. The second line is the
                    // only place `onClickDetail` is wired, and because `clickable` comes after the
                    // 4dp vertical padding in the modifier chain, the tappable area includes that
                    // padding.
                    if (content.canEntry) {
                        Text(
                            text = stringResource(R.string.web_con_modal_for_event_point_to_be_obtained),
                            color = AppTheme.colors.textSecondary,
                            fontSize = 13.sp,
                            lineHeight = TextUnit.Unspecified,
                        )
                        Text(
                            text = stringResource(R.string.web_con_modal_click_to_read_the_detail),
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .clickable(onClick = onClickDetail),
                            color = AppTheme.colors.primary,
                            fontSize = 13.sp,
                            lineHeight = TextUnit.Unspecified,
                        )
                    }
                }
            }
            // The 8dp spacer sits inside the same check as the button, so the column ends with no
            // trailing gap when `canEntry` is false.
            if (content.canEntry) {
                Spacer(modifier = Modifier.height(8.dp))
                // The button fills the row width and calls `onClickEntry` directly. Its background
                // is a fixed color literal rather than a theme color, so it does not follow
                // `AppTheme`.
                Button(
                    onClick = onClickEntry,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFCC103B),
                        contentColor = Color.White,
                    ),
                ) {
                    Text(text = stringResource(R.string.web_con_modal_entry))
                }
            }
        }
    }
}
}
