/*
 * Renders a bordered card of the latest quizzes: an optional grey header advertising the points
 * still obtainable, followed by one tappable row per quiz showing its service name and answer
 * status. LatestQuizLink drives the flow: it reads the list once to decide whether to show the
 * header and to total the uncleared points, then emits a LatestQuizItem for each quiz. Each row's
 * click is wrapped so the caller's onClickItem receives that row's quiz. LatestQuizItem holds no
 * state and derives everything from the flags passed in.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.quiz.R

import model.LatestQuiz
import theme.BorderColor
import theme.pointColor

/**
 * Draws one 50dp-high clickable row with a status badge and a trailing arrow, followed by an inset
 * divider that sits outside the clickable area.
 */
@Composable
fun LatestQuizItem(
    serviceName: String,
    cleared: Boolean,
    answered: Boolean,
    onClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick),
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        // Answered quizzes dim their service name to the muted text color, while unanswered ones
        // keep the primary color.
        Text(
            text = serviceName,
            color = if (answered) ThemeColors.textMuted else ThemeColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
        )
        // The weighted spacer takes all leftover width, pushing the status badge and arrow against
        // the right padding.
        Spacer(modifier = Modifier.weight(1f))
        // answered is tested before cleared, so cleared only matters once answered is true;
        // answered=false with cleared=true still shows the red select-answer prompt. Answered and
        // cleared shows correct_answered, and answered but not cleared shows select_answered; both
        // use the stamp icon in the secondary color.
        if (!answered) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Icon(
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFFBB2619),
                    painter = painterResource(R.drawable.ic_select_answer),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.select_answer),
                    color = Color(0xFFBB2619),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                )
            }
        } else if (cleared) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Icon(
                    modifier = Modifier.size(width = 11.dp, height = 9.dp),
                    tint = MaterialTheme.colors.getSecondaryColor(),
                    painter = painterResource(R.drawable.ic_stamp),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.correct_answered),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                )
            }
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Icon(
                    modifier = Modifier.size(width = 11.dp, height = 9.dp),
                    tint = MaterialTheme.colors.getSecondaryColor(),
                    painter = painterResource(R.drawable.ic_stamp),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.select_answered),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                )
            }
        }
        // The 12dp gap separates whichever badge was chosen from the arrow icon.
        Spacer(modifier = Modifier.width(12.dp))
        Icon(
            modifier = Modifier.size(10.dp),
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = MaterialTheme.colors.getSecondaryColor(),
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
    // The 20dp horizontal padding matches the row's 20dp edge spacers, so the divider lines up
    // with the row content.
    Divider(modifier = Modifier.padding(horizontal = 20.dp))
}

/**
 * The caller's modifier is applied first, and fillMaxWidth and the thin rounded border are chained
 * after it.
 */
@Composable
fun LatestQuizLink(
    latestQuizList: List<LatestQuiz>,
    onClickItem: (LatestQuiz) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = BorderColor,
                shape = RoundedCornerShape(3.dp),
            ),
    ) {
        // Header shown only while some quiz is not cleared yet
        if (latestQuizList.isNotEmpty() && latestQuizList.any { !it.cleared }) {
            // The header's grey background spans the full width, and its children are centred
            // horizontally.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF5F5F5)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.latest_quiz_point_get),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    color = ThemeColors.textPrimary,
                )
                // Sums point.value over uncleared quizzes only, and takeIf turns a total of zero
                // or less into null so the points row is skipped. For example, uncleared quizzes
                // worth 10 and 5 plus a cleared one worth 20 give 15; if every uncleared quiz is
                // worth 0, only the header title and spacers remain.
                val getPoint = latestQuizList
                    .filter { !it.cleared }
                    .map { it.point.value }
                    .sum()
                    .takeIf { it > 0 }
                getPoint?.let { point ->
                    Spacer(modifier = Modifier.height(10.dp))
                    // The points line reads as the get mark, then the total in the point color,
                    // then the action-mark text with its icon, spaced 2dp apart.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.get_mark),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W400,
                            color = ThemeColors.textPrimary,
                        )
                        Text(
                            text = point.toString(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W400,
                            color = MaterialTheme.colors.pointColor,
                        )
                        ActionPointIconText(
                            text = stringResource(R.string.send_action_mark),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W400,
                            color = ThemeColors.textPrimary,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
            // This full-width divider is drawn only together with the header, separating it from
            // the first quiz row.
            Divider()
        }
        // Rows appear in list order. Each onClick lambda captures its own quiz, so a tap reports
        // the quiz for that row. An empty list leaves only the empty bordered column.
        latestQuizList.forEach { quiz ->
            LatestQuizItem(
                serviceName = quiz.serviceName,
                cleared = quiz.cleared,
                answered = quiz.answered,
                onClick = { onClickItem(quiz) },
            )
        }
    }
}
