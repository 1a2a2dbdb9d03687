/*
 * Draws a bordered list of the latest quiz items. LatestQuizList may first show a gray summary
 * header with the total action points still open, then hands each item to QuizChoiceRow.
 * QuizChoiceRow turns an item's answered and cleared flags into one of three status labels. It
 * reports taps through its callback, which LatestQuizList binds to the matching QuizItem. No state
 * is kept here; everything is derived from the list each time it recomposes.
 */
package com.m3.app.android.feature.quiz.common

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import app.article.view.ActionText
import app.quiz.result.QuizItem
import ui.color.ColorPalette
import palette.accent
import theme.ColorTokens
import theme.alert
import theme.backgroundGray
import theme.secondaryContent

@Composable
fun LatestQuizList(
    latestQuizList: List<QuizItem>,
    onClickItem: (QuizItem) -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier comes first in the chain, so any padding it carries sits outside the
    // 0.5 dp rounded border. With an empty list no header and no rows are emitted, and only the
    // empty bordered box remains.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(0.5.dp, ColorPalette.border, RoundedCornerShape(3.dp)),
    ) {
        // Summary header, shown while any quiz is still not cleared.
        if (latestQuizList.any { quizItem -> !quizItem.isCleared }) {
            // The header is a full-width gray band with its content centered horizontally; the
            // Spacers at its top and bottom give it 12 dp and 10 dp of vertical room.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.backgroundGray, RectangleShape),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.quiz_common_action_point_available),
                    fontSize = 13.sp,
                    color = ColorTokens.textPrimary,
                    fontWeight = FontWeight.Bold,
                    lineHeight = T.a_2.d(),
                )

                // Only uncleared items count toward the total. For uncleared points of 3 and 5
                // plus a cleared item worth 10, the figure shown is 8. A total of 0 or less
                // becomes null, so ?.also skips both the spacer and the points row, and the header
                // shows only the label above. The sum runs during composition, so it is recomputed
                // on each recomposition.
                latestQuizList.filter { quizItem -> !quizItem.isCleared }.sumOf { quizItem -> quizItem.actionPoint.value }
                    .let { totalActionPoint ->
                        if (totalActionPoint > 0) totalActionPoint else null
                    }
                    ?.also { totalActionPoint ->
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = stringResource(id = R.string.quiz_common_action_point),
                                fontSize = 15.sp,
                                color = ColorTokens.textPrimary,
                                fontWeight = FontWeight.Bold,
                                lineHeight = T.a_2.d(),
                            )
                            // Only the number takes the accent color; the label before it and the
                            // unit after it stay textPrimary, with 2 dp between the three pieces.
                            Text(
                                text = totalActionPoint.toString(),
                                fontSize = 15.sp,
                                color = MaterialTheme.colors.accent,
                                fontWeight = FontWeight.Bold,
                                lineHeight = T.a_2.d(),
                            )
                            ActionText(
                                text = stringResource(id = R.string.quiz_common_action_point_unit),
                                color = ColorTokens.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = T.a_2.d(),
                            )
                        }
                    }

                Spacer(modifier = Modifier.height(10.dp))
            }
            Divider()
        }

        // Every item gets a row in list order, cleared or not. The lambda captures the item, so a
        // tap hands that same QuizItem back to onClickItem.
        latestQuizList.forEach { quizItem ->
            QuizChoiceRow(
                label = quizItem.serviceName,
                cleared = quizItem.isCleared,
                answered = quizItem.isAnswered,
                onClick = { onClickItem(quizItem) },
            )
        }
    }
}

/**
 * Draws one tappable row of 50 dp height: the label on the left, then a status and a right arrow
 * pushed to the far end.
 */
@Composable
fun QuizChoiceRow(
    label: String,
    cleared: Boolean,
    answered: Boolean,
    onClick: () -> Unit,
) {
    // clickable sits on the whole Row, so a tap anywhere in it, including on the status or the
    // arrow, fires onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        // Answered items dim their label to textInactive; unanswered ones keep textPrimary.
        Text(
            text = label,
            fontSize = 15.sp,
            color = if (answered) ColorTokens.textInactive else ColorTokens.textPrimary,
            fontWeight = FontWeight.Bold,
            lineHeight = T.a_2.d(),
        )
        // This weighted spacer takes all leftover width, which pushes the status group and arrow
        // to the trailing edge whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        // answered is checked first. If it is false, the alert-colored choice prompt shows
        // whatever cleared says. If answered and cleared, the cleared label shows. If answered but
        // not cleared, the not-cleared label shows.
        if (!answered) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_keyboard_arrow_down_gray_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colors.alert,
                )
                Text(
                    text = stringResource(id = R.string.quiz_common_choice),
                    fontSize = 13.sp,
                    color = MaterialTheme.colors.alert,
                    fontWeight = FontWeight.Bold,
                    lineHeight = T.a_2.d(),
                )
            }
        } else if (cleared) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_yellow_16dp),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp, 9.dp),
                    tint = MaterialTheme.colors.secondaryContent,
                )
                Text(
                    text = stringResource(id = R.string.quiz_common_cleared),
                    fontSize = 13.sp,
                    color = MaterialTheme.colors.secondaryContent,
                    fontWeight = FontWeight.Bold,
                    lineHeight = T.a_2.d(),
                )
            }
        } else {
            // This branch uses the same check icon, size and secondaryContent tint as the cleared
            // one; only the string differs.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_yellow_16dp),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp, 9.dp),
                    tint = MaterialTheme.colors.secondaryContent,
                )
                Text(
                    text = stringResource(id = R.string.quiz_common_not_cleared),
                    fontSize = 13.sp,
                    color = MaterialTheme.colors.secondaryContent,
                    fontWeight = FontWeight.Bold,
                    lineHeight = T.a_2.d(),
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The trailing arrow is drawn in all three states, 12 dp after the status and 20 dp from
        // the row's end.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_point_to_right_grey100_16dp),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = MaterialTheme.colors.secondaryContent,
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
    // The Divider is emitted next to the Row, not inside it, so it lands in the caller's layout.
    // In LatestQuizList's Column, each row is followed by a divider inset 20 dp on both sides, the
    // last row included.
    Divider(modifier = Modifier.padding(horizontal = 20.dp))
}
