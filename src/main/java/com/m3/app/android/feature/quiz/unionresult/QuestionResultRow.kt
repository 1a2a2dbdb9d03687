/*
 * Draws one tappable row in a quiz result list for a single question. The row shows the question
 * number, a correct or incorrect mark, the percentage of all answers that were correct, the
 * question text and a trailing chevron. Everything shown is read from the QuizUnionQuestionResult
 * passed in, and the row holds no state of its own. A tap anywhere in the row calls onClick.
 */
package com.m3.app.android.feature.quiz.unionresult

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.VerticalDivider
import app.quiz.result.QuizUnionQuestionResult
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import theme.correctResultColor

@Composable
fun QuestionResultRow(
    number: Int,
    questionResult: QuizUnionQuestionResult,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, the 15dp vertical padding lies inside the tap
    // target, so taps just above or below the content still call onClick. IntrinsicSize.Min sizes
    // the row to the minimum intrinsic height of its children.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .clickable(onClick = onClick)
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The question number is formatted into the quiz_result_none string resource, so that
        // resource must accept one integer argument.
        Text(
            text = stringResource(
                R.string.quiz_result_none,
                number,
            ),
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = TextUnit.Unspecified,
        )

        Spacer(modifier = Modifier.width(width = 10.dp))

        VerticalDivider(
            modifier = Modifier.height(height = 20.dp),
            thickness = 0.5.dp,
        )

        Spacer(modifier = Modifier.width(width = 10.dp))

        // Both the drawable and the tint branch on isCorrect, so the two conditions must stay in
        // step. A correct answer gets ic_chk_round tinted with the theme's correctResultColor, and
        // any other gets ic_batsu tinted with a fixed literal color rather than a theme color.
        Image(
            modifier = Modifier.size(size = 35.dp),
            painter = painterResource(
                id = if (questionResult.isCorrect) {
                    R.drawable.ic_chk_round
                } else {
                    R.drawable.ic_batsu
                },
            ),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                color = if (questionResult.isCorrect) {
                    MaterialTheme.colors.correctResultColor
                } else {
                    Color(0xFF7F7F7F)
                },
            ),
        )

        Spacer(modifier = Modifier.width(width = 10.dp))

        Column {
            Text(
                text = stringResource(R.string.quiz_result_answer_rate),
                color = ThemeColors.TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                lineHeight = TextUnit.Unspecified,
            )

            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    // Percentage of correct answers, or "-" when nobody has answered yet.
                    text = (
                            (if (questionResult.allCount == 0) {
                                null
                            } else {
                                // Integer arithmetic truncates toward zero: 2 correct out of 3
                                // gives 200 / 3 = 66, not 67. Multiplying by 100 before dividing
                                // keeps precision that dividing first would lose, since 2 / 3 *
                                // 100 would give 0.
                                questionResult.correctCount * 100 / questionResult.allCount
                            })
                                ?.toString()
                                ?: "-"
                            ),
                    color = ThemeColors.TextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = TextUnit.Unspecified,
                )

                // The percent sign is a separate, smaller Text in the same bottom-aligned row. It
                // is shown even when the value above falls back to "-".
                Text(
                    text = "%",
                    color = ThemeColors.TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = TextUnit.Unspecified,
                )
            }
        }

        Spacer(modifier = Modifier.width(width = 15.dp))

        // weight(1f) gives the question text all the width left over after the fixed-width items.
        // Long text therefore wraps here while the chevron stays pinned at the row's end.
        Text(
            modifier = Modifier
                .padding(
                    vertical = 15.dp,
                )
                .weight(1f),
            text = questionResult.question.body,
            color = ThemeColors.TextPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Light,
            lineHeight = TextUnit.Unspecified,
        )

        Spacer(modifier = Modifier.width(width = 13.dp))

        // The chevron is untinted and has no content description, so it is decorative only; the
        // tap itself is handled by the whole row.
        Image(
            modifier = Modifier
                .size(size = 15.dp),
            painter = painterResource(id = R.drawable.ic_chevron),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.width(width = 13.dp))
    }
}
