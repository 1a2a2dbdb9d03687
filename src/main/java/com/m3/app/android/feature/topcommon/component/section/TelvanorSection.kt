/*
 * Renders the telvanor block of a top screen: a service title followed by one row per item showing
 * a thumbnail, the title, optional action points and status, and the broadcast period.
 * TelvanorSection applies the theme, draws the title and dividers, and binds each item into its
 * own appear and click closures. TelvanorSectionItem lays out a single row from those closures and
 * the item's fields. A file-level formatter renders both broadcast dates in the same pattern.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.telvanor.TelvanorStatusLabel
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle
import java.time.format.DateTimeFormatter

/**
 * Callers get the item back in onAppearItem and onClickItem, so a row never needs to know its
 * position in the list.
 */
@Composable
fun TelvanorSection(
    items: List<TelvanorListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (item: TelvanorListItem) -> Unit,
    onClickItem: (item: TelvanorListItem) -> Unit,
) {
    // Themes the whole section for the telvanor service so borderColor and secondaryColor below
    // resolve to its palette.
    M3ComAppTheme(m3Service = M3Service.TELVANOR) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(id = R.string.top_telvanor),
                    onClick = onClickServiceTitle
                )
                // This divider under the title is drawn even when items is empty, so an empty list
                // shows only the title and this line.
                Divider(thickness = 0.5.dp)
                Column {
                    items.forEachIndexed { index, item ->
                        TelvanorSectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) }
                        )
                        // lastIndex is size minus one, so with three items dividers follow only
                        // indices 0 and 1, and no line is left under the last row.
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
fun TelvanorSectionItem(
    item: TelvanorListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the tap area covers the full row including its 12dp
    // inset. onAppear is attached to the same row, so each row reports its own appearance.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // With no thumbnail URL the image is skipped and the text column starts at the row's left
        // padding.
        item.thumbnailUrl?.let {
            // Fixed 54 by 72 dp box with a 1dp square border in the themed border color.
            NetworkImage(
                url = it,
                modifier = Modifier
                    .size(width = 54.dp, height = 72.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colors.borderColor,
                        shape = RectangleShape
                    )
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Long titles wrap to at most three lines and end in an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                maxLines = 3,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                fontWeight = FontWeight.Bold
            )
            // Either label may be absent; when both are null this row has no content.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item.acquirableActionPoint?.let {
                    ActionPointArea(
                        title = stringResource(id = R.string.telvanor_result_action_points),
                        point = it
                    )
                }
                // The status label is given the broadcast window as well as the status.
                item.conferenceStatus?.let {
                    TelvanorStatusLabel(
                        status = it,
                        broadcastBeginDate = item.broadcastBeginDate,
                        broadcastEndDate = item.broadcastEndDate
                    )
                }
            }
            // Both values must hold month, day, weekday, hour and minute fields, or
            // DateTimeFormatter.format throws.
            Text(
                text = "${dateFormatter.format(item.broadcastBeginDate)} ~ ${dateFormatter.format(item.broadcastEndDate)}",
                fontSize = 14.sp,
                lineHeight = 1.em,
                color = MaterialTheme.colors.secondaryColor
            )
        }
    }
}

/**
 * MM and dd are zero-padded, E is the short weekday name in the JVM default locale, and HH is
 * 24-hour. For example, 9:05 on the 3rd of April prints as 04/03(E) 09:05, with E replaced by that
 * weekday's short name.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd(E) HH:mm")
