/*
 * Renders one tappable list row for a UnionQuestionGroup. The left column shows the bold title,
 * then a wrapping line of metadata: the formatted date, the participant, like and comment counts,
 * and an optional answered/unanswered label. The right side shows a bordered network image only
 * when imageUri is non-null. Data flows one way, from the passed group into text and icons, and
 * the function keeps no state of its own. A tap anywhere on the row calls onClick, and imageUri
 * affects both halves: it decides whether the image appears and how many lines the title may use.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import quiz.UnionQuestionGroup

/**
 * The opt-in is needed for the FlowRow used for the metadata below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UnionQuestionGroupListItem(
    unionQuestionGroup: UnionQuestionGroup,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the tap target. There is no
    // end padding, so the last child reaches the row's right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In a Row, weighted children are measured after unweighted ones. The text column
        // therefore gets whatever width is left after the 10dp spacer and the 100dp image box, and
        // cannot push the image out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = unionQuestionGroup.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                // Titles get one more line when there is an image.
                maxLines = if (unionQuestionGroup.imageUri == null) 2 else 3,
            )

            // The gap stays 10dp whether the title wraps to one line or to its maximum.
            Spacer(modifier = Modifier.height(10.dp))

            // Items that do not fit on one line wrap to the next. Spacing is 8dp between items and
            // 8dp between wrapped lines.
            FlowRow(
                modifier = Modifier.padding(0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The displayed date text comes entirely from DateTimeUtils.format. The 12sp size,
                // 1.5em line height and secondaryColor are the same as the counts beside it.
                Text(
                    text = DateTimeUtils.format(unionQuestionGroup.date),
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.secondaryColor,
                    lineHeight = 1.5.em,
                )

                // Each icon and number pair is its own Row, so FlowRow moves the pair as one unit
                // and never splits an icon from its count.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // With a null contentDescription the icon is treated as decorative, so
                    // accessibility services announce only the number next to it.
                    Icon(
                        modifier = Modifier.size(14.dp),
                        painter = painterResource(id = R.drawable.icon_person),
                        contentDescription = null,
                        tint = MaterialTheme.colors.secondaryColor,
                    )
                    // toString prints the raw integer with no grouping or abbreviation; for
                    // example, 1500 is shown as "1500".
                    Text(
                        text = unionQuestionGroup.participantCount.toString(),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.secondaryColor,
                        lineHeight = 1.5.em,
                    )
                }

                // Likes use the same pair layout as participants, with the thumb-up icon.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Icon(
                        modifier = Modifier.size(14.dp),
                        painter = painterResource(id = R.drawable.icon_thumb_up),
                        contentDescription = null,
                        tint = MaterialTheme.colors.secondaryColor,
                    )
                    Text(
                        text = unionQuestionGroup.likeCount.toString(),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.secondaryColor,
                        lineHeight = 1.5.em,
                    )
                }

                // Comments follow the same pattern, with the comment icon.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Icon(
                        modifier = Modifier.size(14.dp),
                        painter = painterResource(id = R.drawable.icon_comment),
                        contentDescription = null,
                        tint = MaterialTheme.colors.secondaryColor,
                    )
                    Text(
                        text = unionQuestionGroup.commentCount.toString(),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.secondaryColor,
                        lineHeight = 1.5.em,
                    )
                }

                // When showsAnswerStatus is false the whole status item is left out, and
                // isAnswered is never read.
                if (unionQuestionGroup.showsAnswerStatus) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // This icon is 11 by 9dp, while every other icon in the row is a 14dp
                        // square.
                        Icon(
                            modifier = Modifier.size(width = 11.dp, height = 9.dp),
                            painter = painterResource(id = R.drawable.icon_bookmark),
                            contentDescription = null,
                            tint = MaterialTheme.colors.secondaryColor,
                        )
                        // Both labels come from string resources, so the wording follows the
                        // device locale.
                        Text(
                            text = if (unionQuestionGroup.isAnswered) {
                                stringResource(id = R.string.label_answered)
                            } else {
                                stringResource(id = R.string.label_unanswered)
                            },
                            fontSize = 12.sp,
                            color = MaterialTheme.colors.secondaryColor,
                            lineHeight = 1.5.em,
                        )
                    }
                }
            }
        }

        // The spacer and image are emitted only for a non-null imageUri. With no image, the
        // weighted column spans the full row width.
        unionQuestionGroup.imageUri?.also { imageUri ->
            Spacer(modifier = Modifier.width(10.dp))
            // The box is fixed at 100dp wide, its height is capped at 74dp, and it centres the
            // image within those bounds.
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(min = 0.dp, max = 74.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The 0.5dp border is passed in as NetworkImage's modifier, so the border is drawn
                // around the image's own bounds rather than around the box.
                NetworkImage(
                    imageUri,
                    Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
                )
            }
        }
    }
}
