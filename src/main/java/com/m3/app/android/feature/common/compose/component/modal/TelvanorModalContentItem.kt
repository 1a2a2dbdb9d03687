/*
 * Renders one modal card from a single TelvanorModalContent value: a top row pairs a cropped
 * thumbnail with a column of text, and an optional full-width button sits below it. The composable
 * holds no state of its own, so each recomposition redraws the card entirely from the value it is
 * given. One flag, canEntry, controls four parts together: the label beside the action points, the
 * notice, the detail link and the entry button. Both callbacks go straight to clickable and
 * Button, so the caller decides what entry and detail actually do.
 */
package com.m3.app.android.feature.common.compose.component.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.telvanor.TelvanorStatusLabel
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

/**
 * Lays out one item: image, status and action points, title and three info lines, and, only while
 * entry is open, a notice, a detail link and a full-width entry button. onClickEntry and
 * onClickDetail can fire only while canEntry is true.
 */
@Composable
fun TelvanorModalContentItem(
    content: TelvanorModalContent,
    onClickEntry: () -> Unit,
    onClickDetail: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Everything inside reads its colours from the theme chosen for M3Service.TELVANOR, so
    // getCustomColor and getSecondaryColor here resolve against that service's palette.
    M3ComAppTheme(m3Service = M3Service.TELVANOR) {
        // The caller's modifier applies only to this outer column. Inner children start from a
        // fresh Modifier, so caller padding or sizing is never applied twice.
        Column(
            modifier = modifier.fillMaxWidth(),
        ) {
            // The 8dp spacing separates the image from the text. Vertical centring places the
            // image at the middle of a text column that may be taller or shorter than 64dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The fixed 48 by 64 dp size gives every card the same image slot whatever the
                // source aspect ratio is. Crop fills that slot and cuts off whatever overflows it.
                NetworkImage(
                    url = content.thumbnailUrl.toString(),
                    modifier = Modifier
                        .background(MaterialTheme.colors.getCustomColor(), shape = RectangleShape)
                        .border(1.dp, MaterialTheme.colors.getCustomColor(), shape = RectangleShape)
                        .size(48.dp, 64.dp),
                    contentScale = ContentScale.Crop,
                )
                // This column has no width modifier. The Row measures it after the image, so it
                // gets only the width that remains once the image and the 8dp gap are taken.
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This row is always emitted, but it has no children when conferenceStatus is
                    // null and the action points are zero or below. In that case it takes no
                    // height and the title moves up to the top.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null status skips the label entirely. Otherwise both broadcast dates
                        // are passed along with it, so the label can use the broadcast window.
                        content.conferenceStatus?.let { status ->
                            TelvanorStatusLabel(
                                status = status,
                                broadcastBeginDate = content.broadcastBeginDate,
                                broadcastEndDate = content.broadcastEndDate,
                            )
                        }
                        // Action points are shown only when there are some to earn
                        content.acquirableActionPoint.takeIf { it.value > 0 }?.let { actionPoint ->
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The label beside the action points depends on canEntry: the
                                // request text while entry is open, the re-request text otherwise.
                                Text(
                                    text = stringResource(
                                        if (content.canEntry) {
                                            R.string.staff_advantage_service_request
                                        } else {
                                            R.string.staff_advantage_service_re_request
                                        }
                                    ),
                                    fontSize = 13.sp,
                                    color = colorResource(id = R.color.darkred),
                                    style = TextStyle(fontWeight = FontWeight.Bold),
                                )
                                // ActionPoint only ever receives a value above zero. For example,
                                // a value of 5 shows here, while 0 or a negative value removes the
                                // whole inner row.
                                ActionPoint(
                                    point = actionPoint,
                                )
                            }
                        }
                    }
                    // The title is capped at three lines and ends with an ellipsis. At 16sp with a
                    // 1.25em line height each line is 20sp, so the title is at most 60sp tall.
                    Text(
                        text = content.title,
                        fontWeight = FontWeight.Bold,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 1.25.em,
                        fontSize = 16.sp,
                    )
                    // This line and the two below it have no maxLines, so long text wraps rather
                    // than being cut off. All three use the secondary colour, which sets them
                    // apart from the bold title.
                    Text(
                        text = content.broadcastingDateText,
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 13.sp,
                    )
                    // Provider name, styled the same as the date line above it.
                    Text(
                        text = content.providerName,
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 13.sp,
                    )
                    // Speaker name. When canEntry is false this is the last line in the column.
                    Text(
                        text = content.speakerName,
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 13.sp,
                    )
                    // A closed item stops at the speaker line. The notice and the link only appear
                    // for items that can still be entered.
                    if (content.canEntry) {
                        // The notice uses the same secondary style as the info lines, so it reads
                        // as part of that block.
                        Text(
                            text = stringResource(id = R.string.staff_advantage_drawing_notice),
                            color = MaterialTheme.colors.getSecondaryColor(),
                            fontSize = 13.sp,
                        )
                        // The padding comes before clickable in the chain, so it sits outside the
                        // tap target. It adds space around the link without enlarging the area
                        // that triggers onClickDetail.
                        Text(
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .clickable(
                                    onClick = onClickDetail,
                                ),
                            text = stringResource(id = R.string.staff_advantage_drawing_entry_detail),
                            fontSize = 13.sp,
                            color = MaterialTheme.colors.onSurface,
                        )
                    }
                }
            }
            // The entry button follows the same canEntry flag as the notice and detail link, so
            // a closed item shows neither the button nor its 8dp spacer above it.
            if (content.canEntry) {
                // The spacer sits inside the same if as the button, so closed items get no
                // trailing gap.
                Spacer(modifier = Modifier.height(8.dp))
                // The button fills the outer column, so it spans beneath both the image and the
                // text. Its red background and white content are fixed colours rather than colours
                // taken from the theme.
                Button(
                    onClick = onClickEntry,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFCC103B),
                        contentColor = Color.White,
                    )
                ) {
                    // The contentDescription is null because the text label beside the icon
                    // already states the action for screen readers.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_circle),
                        tint = Color.White,
                        contentDescription = null,
                    )
                    // An 8dp gap separates the icon from the label inside the button's row
                    // content.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label is bold and 16sp, the same size as the title. It is also set
                    // explicitly to white, matching the contentColor passed above.
                    Text(
                        text = stringResource(id = R.string.staff_advantage_drawing_entry),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        color = Color.White,
                    )
                }
            }
        }
    }
}
