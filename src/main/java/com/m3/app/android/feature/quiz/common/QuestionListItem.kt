/*
 * Lays out one clickable quiz question row: an optional rank badge on the left, a weighted text
 * column in the middle and an optional thumbnail on the right. The text column holds the title and
 * a wrapping line with the date, the rate as a percentage and the like count. The rank and the
 * image each add their own spacer only when present, so the text column fills whatever width is
 * left in either case. The whole row is one click target that calls the caller's onClick, and no
 * state is kept between compositions.
 */
package com.m3.app.android.feature.quiz.common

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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.theme.customColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import androidx.compose.foundation.BorderStroke
import netutil.toImageUri

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuestionListItem(question: QuizQuestion, rank: Int?, onClick: () -> Unit) {
    // Because clickable is applied before padding, the padded area is part of the touch target.
    // End padding is zero, so a thumbnail sits against the row's trailing edge.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, end = 0.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
    ) {
        rank?.let {
            Rank(rank = it)

            Spacer(modifier = Modifier.width(10.dp))
        }

        // With weight(1f), the column gets the width that remains after the unweighted rank and
        // thumbnail are measured at their own sizes.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // With an image URL the title may take up to three lines, and without one only two.
            // Text past that limit ends with an ellipsis.
            Text(
                text = question.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (question.imageUrl == null) 2 else 3,
            )

            Spacer(modifier = Modifier.height(10.dp))

            // When the date, rate and like items don't fit on one line, they wrap onto the next
            // line, with 8.dp spacing both across and between lines.
            FlowRow(
                modifier = Modifier.padding(0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = DateTimeUtils.formatDate(question.date),
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                )

                // Rate is read as a fraction, and null shows as 0. toInt truncates rather than
                // rounds: for example, 0.876 becomes 87.6 and then 87, which is passed as the
                // format argument of the string resource.
                Text(
                    text = stringResource(
                        R.string.question_list_item__rate,
                        ((question.rate ?: 0.0) * 100).toInt(),
                    ),
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_thumb_up),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = MaterialTheme.colors.secondaryColor,
                    )
                    Text(
                        text = question.likeCount.toString(),
                        color = MaterialTheme.colors.secondaryColor,
                        fontSize = 12.sp,
                        lineHeight = 1.em,
                    )
                }
            }
        }

        // The thumbnail appears only when imageUrl is non-null. The image is centered in a box
        // that is 100.dp wide and at most 74.dp tall. The URL goes through toImageUri before
        // loading, and the image is drawn with a thin 0.5.dp rectangular border in the theme's
        // custom color.
        question.imageUrl?.let {
            Spacer(modifier = Modifier.width(10.dp))

            Box(
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(min = 0.dp, max = 74.dp),
                contentAlignment = Alignment.Center
            ) {
                NetworkImage(
                    url = it.toImageUri(),
                    modifier = Modifier
                        .border(
                            border = BorderStroke(
                                width = 0.5.dp,
                                color = MaterialTheme.colors.customColor,
                            ),
                            shape = RectangleShape,
                        )
                )
            }
        }
    }
}
