/*
 * Renders a themed comment section made of a title row and one row per item, and builds those rows
 * from two kinds of message list items. DorranexSection wraps the content in the service theme and
 * container and draws a divider under the title. It also places dividers between rows and forwards
 * each row's appear and click events to the caller with that row's item bound. Each row shows a
 * marker, the MR picture, a title of up to two lines, an optional action point and a meta line.
 * The two converters map the same fields except the description: EDetail leaves it null and
 * VDetail uses its service label.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.dividerColor
import com.m3.app.android.feature.common.compose.theme.textSub
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.MrImage
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
fun DorranexSection(
    items: List<CommentItemView>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (CommentItemView) -> Unit,
    onClickItem: (CommentItemView) -> Unit,
) {
    // MaterialTheme.colors read further down, such as dividerColor and textSub, resolve inside
    // this theme, so the rows must stay within this call to get them.
    M3ComAppTheme(m3Service = M3Service.DORRANEX) {
        ServiceContainer {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ServiceTitle(
                    title = stringResource(id = R.string.comment),
                    onClick = onClickServiceTitle
                )
                Divider(thickness = 0.5.dp)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Iterating with the index lets dividers go only between rows. With three
                    // items, lastIndex is 2, so dividers follow indexes 0 and 1 and none follows
                    // the last. An empty list draws only the title and its divider.
                    items.forEachIndexed { index, item ->
                        DorranexSectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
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
fun DorranexSectionItem(item: CommentItemView, onAppear: () -> Unit, onClick: () -> Unit) {
    // The clickable and onAppear modifiers come before the padding, so the whole row, including
    // its 12dp inset, reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        UnreadMarker(
            modifier = Modifier.padding(top = 15.dp)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            MrImage(imageUrl = item.imageUrl)
            // The weight gives this column the width left after the marker and picture, so long
            // titles wrap and ellipsize instead of pushing the row wider.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.message,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // A null action point draws nothing. The converters below set it to null unless
                // its value is positive.
                item.actionPoint?.let { ActionPoint(it) }
                // Author, posting info and optional description, separated by tinted bars
                val annotatedString = buildAnnotatedString {
                    append(item.authorName)
                    // Only the separators take the divider color. The rest of the string uses
                    // textSub from the Text below.
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.dividerColor)) {
                        append(" | ")
                    }
                    append(item.postedAt)

                    // The third segment appears only when a description exists. An EDetail row
                    // reads "author | time", and a VDetail row reads "author | time | label".
                    item.description?.let { content ->
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.dividerColor)) {
                            append(" | ")
                        }
                        append(content)
                    }
                }
                Text(
                    text = annotatedString,
                    color = MaterialTheme.colors.textSub,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em,
                )
            }
        }
    }
}

/**
 * A message of the MR as a row: its title, the action point when positive, the relative receive
 * time, the MR's picture and name, and the parameter that opens it.
 */
fun DorranexListItem.EDetailMessage.toCommentItemView(): CommentItemView {
    // With a total action point value of 0 or -1, takeIf returns null and no point is shown. A
    // value of 5 is kept. The parameter always uses DorranexMrType.MR and carries the read flag as
    // given.
    return CommentItemView(
        message = title,
        // A non-positive action point is not shown
        actionPoint = totalActionPoint.takeIf { it.value > 0 },
        postedAt = DateTimeUtils.formatRelative(receiveTime),
        description = null,
        imageUrl = mrPictureUrl,
        authorName = mrName,
        parameter = DorranexMessageDetailParameter(
            messageType,
            DorranexMrType.MR,
            mrId,
            messageBodyId,
            alreadyRead,
        ),
    )
}

/**
 * As the EDetail row, with the service label as its description.
 */
fun DorranexListItem.VDetailMessage.toCommentItemView(): CommentItemView {
    // The mapping matches the EDetail converter field for field, apart from the description. A
    // non-null service label here adds a third segment to the row's meta line.
    return CommentItemView(
        message = title,
        // A non-positive action point is not shown
        actionPoint = totalActionPoint.takeIf { it.value > 0 },
        postedAt = DateTimeUtils.formatRelative(receiveTime),
        description = serviceLabel,
        imageUrl = mrPictureUrl,
        authorName = mrName,
        parameter = DorranexMessageDetailParameter(
            messageType,
            DorranexMrType.MR,
            mrId,
            messageBodyId,
            alreadyRead,
        ),
    )
}
