/*
 * Builds a tappable list row for one quiz question group. A weighted left column holds the title
 * above a wrapping row of metadata: the formatted openAt date, three review counts each with an
 * icon, and, only for answered groups, a cleared or failed label. A thumbnail box appears on the
 * right only when thumbnailUrl is non-null. That same null check also sets how many lines the
 * title may use. Every piece of data comes from the QuizUnionQuestionGroup argument, and a tap
 * anywhere in the row calls onClick.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import component.loadImage
import app.quiz.result.QuizUnionQuestionGroup
import com.m3.app.android.feature.common.util.DateTimeUtils
import theme.borderColor
import theme.secondaryTextColor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuestionGroupCard(
    unionQuestionGroup: QuizUnionQuestionGroup,
    onClick: () -> Unit
) {
    // Reading the URL into a local val lets the compiler smart-cast it to non-null inside the
    // later null check, so it can be passed straight to loadImage.
    val thumbnailUrl = unionQuestionGroup.thumbnailUrl
    // Clickable comes before padding, so the padded margin is also tappable. There is no end
    // padding, so a thumbnail or the text runs to the right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row measures children without weight first, so the fixed 10dp spacer and 100dp
        // thumbnail are sized before this column takes what is left. For example, a 360dp row
        // minus 10dp start padding, 10dp spacer and 100dp thumbnail leaves 240dp for the text.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = unionQuestionGroup.title,
                fontWeight = FontWeight.Bold,
                fontSize = TextUnit(16f, TextUnitType.Sp),
                lineHeight = TextUnit(1.25f, TextUnitType.Em),
                overflow = TextOverflow.Ellipsis,
                maxLines = if (thumbnailUrl == null) {
                    2
                } else {
                    3
                }
            )

            Spacer(modifier = Modifier.height(10.dp))

            // When the date, counts and status do not fit on one line, FlowRow moves the next item
            // to a new line. It keeps 8dp between items horizontally and 8dp between wrapped
            // lines.
            FlowRow(
                modifier = Modifier.padding(0.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = DateTimeUtils.format(unionQuestionGroup.openAt),
                    color = MaterialTheme.colors.secondaryTextColor,
                    fontSize = TextUnit(12f, TextUnitType.Sp),
                    lineHeight = TextUnit(1f, TextUnitType.Em),
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All the metadata icons have a null contentDescription. Accessibility
                    // services therefore skip them and announce only the bare numbers and labels
                    // next to them.
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_visibility_24),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colors.secondaryTextColor
                    )

                    Text(
                        text = unionQuestionGroup.wantToKnowMoreReviewCount.toString(),
                        color = MaterialTheme.colors.secondaryTextColor,
                        fontSize = TextUnit(12f, TextUnitType.Sp),
                        lineHeight = TextUnit(1f, TextUnitType.Em),
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_sentiment_satisfied_alt_24),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colors.secondaryTextColor
                    )

                    Text(
                        text = unionQuestionGroup.easyReviewCount.toString(),
                        color = MaterialTheme.colors.secondaryTextColor,
                        fontSize = TextUnit(12f, TextUnitType.Sp),
                        lineHeight = TextUnit(1f, TextUnitType.Em),
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_sentiment_dissatisfied_24),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colors.secondaryTextColor
                    )

                    Text(
                        text = unionQuestionGroup.difficultReviewCount.toString(),
                        color = MaterialTheme.colors.secondaryTextColor,
                        fontSize = TextUnit(12f, TextUnitType.Sp),
                        lineHeight = TextUnit(1f, TextUnitType.Em),
                    )
                }

                // The status item is added only for answered groups. Within it, cleared picks the
                // cleared string and any other value picks the failed string. An unanswered group
                // shows only the date and the three counts.
                if (unionQuestionGroup.answered) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This check-mark icon uses an 11 by 9dp size instead of the 14dp square
                        // used by the other icons.
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_done_24),
                            contentDescription = null,
                            modifier = Modifier.size(width = 11.dp, height = 9.dp),
                            tint = MaterialTheme.colors.secondaryTextColor
                        )

                        Text(
                            text = if (unionQuestionGroup.cleared) {
                                stringResource(R.string.cleared)
                            } else {
                                stringResource(R.string.failed)
                            },
                            color = MaterialTheme.colors.secondaryTextColor,
                            fontSize = TextUnit(12f, TextUnitType.Sp),
                            lineHeight = TextUnit(1f, TextUnitType.Em),
                        )
                    }
                }
            }
        }

        // With a null URL, both the spacer and the box are left out, so the weighted text column
        // takes the full width.
        if (thumbnailUrl != null) {
            Spacer(Modifier.width(10.dp))
            // The box is always 100dp wide, and its height is capped at 74dp, with no minimum. The
            // content is centred inside it, and the Row's vertical centring lines it up with the
            // middle of the text column.
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .heightIn(min = 0.dp, max = 74.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A 0.5dp stroke in the theme's borderColor is placed on the modifier passed to
                // loadImage.
                loadImage(
                    thumbnailUrl,
                    modifier = Modifier
                        .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor))
                )
            }
        }
    }
}
