/*
 * Renders one row of the live TELVANOR list. A fixed-size, cropped thumbnail sits on the left. On
 * the right is a text column with an optional status label, an optional description, the title,
 * speaker name, affiliation and schedule. Below those is a bottom row with an optional
 * action-point reward and an optional entry button. Taps on the row go to onClickItem, and the
 * entry button reports through onClickEntry. The composable keeps no state of its own and rebuilds
 * everything from the item on each recomposition.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.telvanor.model.LiveTelvanorListItem
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImageFromString
import com.m3.app.android.feature.common.compose.component.telvanor.TelvanorStatusLabel
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

/**
 * ライブWEBCONリストのアイテム（左:サムネ・右:ステータス/タイトル/情報）
 */
@Composable
fun TelvanorTopListItem(
    item: LiveTelvanorListItem,
    onClickEntry: () -> Unit,
    onClickItem: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the inner Row, not to this full-width Column, so
    // anything the caller passes wraps only the row content.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Because clickable comes before padding, the touch area also covers the 10dp horizontal
        // and 8dp vertical padding around the content.
        Row(
            modifier = modifier
                .clickable(onClick = onClickItem)
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // One theme-derived color serves as both the fill behind the image and its 1dp
                // border, so the border is not a separate shade.
                val borderColor = getCustomColor(MaterialTheme.colors)

                // The image URL is passed to the loader as a string. The box is fixed at 48 by 64
                // dp, and Crop scales the image to cover the whole box, cutting off whatever
                // overflows.
                NetworkImageFromString(
                    item.imageUrl.toString(),
                    modifier = Modifier
                        .background(
                            color = borderColor,
                            shape = RectangleShape,
                        )
                        .border(
                            BorderStroke(width = 1.dp, color = borderColor),
                            shape = RectangleShape,
                        )
                        .size(width = 48.dp, height = 64.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The status label is drawn only when conferenceStatus is non-null, and it
                    // also receives the start and end times. Otherwise this Row stays empty.
                    item.conferenceStatus?.let { status ->
                        TelvanorStatusLabel(status, item.startAt, item.endAt)
                    }
                }
                // The description is optional and appears above the title only when it is present.
                item.description?.let { description ->
                    Text(
                        description,
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = getSecondaryColor(MaterialTheme.colors),
                        fontSize = 13.sp,
                        lineHeight = 1.5.em,
                    )
                }
                // The title is capped at three lines and ends with an ellipsis. The speaker,
                // affiliation and schedule lines below have no line limit and wrap as needed.
                Text(
                    item.title,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Text(
                    item.speakerName,
                    color = getSecondaryColor(MaterialTheme.colors),
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                )
                Text(
                    item.speakerAffiliation,
                    color = getSecondaryColor(MaterialTheme.colors),
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                )
                Text(
                    item.schedule,
                    color = getSecondaryColor(MaterialTheme.colors),
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The caption and the point badge appear only for a non-null action point
                    // whose value is above zero; a value of 0 hides both. Inside apply, this
                    // refers to the action point itself.
                    item.actionPoint
                        ?.takeIf { it.value > 0 }
                        ?.apply {
                            // The caption text and its caution color both come from resources, so
                            // changing either one means editing the resource files, not this code.
                            Text(
                                stringResource(R.string.activity_get_action_point),
                                color = colorResource(R.color.text_caution_accent),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 1.5.em,
                                overflow = TextOverflow.Ellipsis,
                            )
                            ActionPoint(actionPoint = this)
                        }

                    // Weight 1f makes this column take all width left in the row, and End
                    // alignment pushes the button to the right edge whether or not the action
                    // point is shown.
                    if (item.isEntryButtonVisible) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.End,
                        ) {
                            TelvanorEntryButton(
                                item.entryStatus,
                                onClickEntry,
                            )
                        }
                    }
                }
            }
        }
    }
}
