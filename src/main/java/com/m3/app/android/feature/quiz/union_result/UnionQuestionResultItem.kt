/*
 * Draws one clickable row of a union quiz result list for a single question. From left to right it
 * shows the question number, a divider, a correct or wrong icon, the question's correct-answer
 * rate, the question text and a trailing arrow. The icon, its tint, the rate and the text all come
 * from questionResult, and isCorrect() is read once for the drawable and once for the tint. The
 * whole row, including its vertical padding, calls onClick when tapped.
 */
package com.m3.app.android.feature.quiz.union_result

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.VerticalDivider
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import quiz.QuizUnionQuestionResult
import theme.correctAnswer

@Composable
fun UnionQuestionResultItem(
    number: Int,
    questionResult: QuizUnionQuestionResult,
    onClick: () -> Unit,
) {
    // The IntrinsicSize.Min height sizes the row from its tallest child. The clickable is applied
    // before the padding, so the 15dp vertical padding counts as part of the tap target.
    Row(
        modifier = Modifier
        .height(IntrinsicSize.Min)
        .clickable(onClick = onClick)
        .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.union_quiz_result_question_number, number),
            color = MaterialTheme.colors.f(),
            fontSize = 14.sp,
            fontWeight = FontWeight.x
        )
        Spacer(modifier = Modifier.width(10.dp))
        // A 20dp tall, 0.5dp thick divider separates the question number from the result icon.
        VerticalDivider(
            modifier = Modifier
                .height(20.dp),
            thickness = 0.5.dp
        )
        Spacer(modifier = Modifier.width(10.dp))
        // A correct answer gets icon_correct_solid tinted with correctAnswer, and a wrong one gets
        // icon_wrong_solid in mid gray. SrcIn recolors only the drawable's shape.
        Image(
            painter = painterResource(
                if (questionResult.isCorrect()) {
                    R.drawable.icon_correct_solid
                } else {
                    R.drawable.icon_wrong_solid
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(35.dp),
            colorFilter = ColorFilter.tint(
                if (questionResult.isCorrect()) {
                    MaterialTheme.colors.correctAnswer
                } else {
                    Color(0xFF7F7F7F)
                },
                BlendMode.SrcIn
            )
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.common_correct_rate),
                color = ThemeColors.TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.t
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // Percentage of correct answers; "-" when there are no answers yet
                val rate = if (questionResult.answerCount != 0) {
                    // Integer division truncates, so 2 correct out of 3 answers gives 200 / 3 =
                    // 66, not 67. The multiply comes before the divide because dividing first
                    // would give 0 whenever correctCount is below answerCount.
                    questionResult.correctCount * 100 / questionResult.answerCount
                } else {
                    null
                }
                // A null rate shows "-", and the "%" text after it still appears, so the row reads
                // "-%".
                Text(
                    text = rate?.toString()?: "-",
                    color = ThemeColors.TextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.w
                )
                Text(
                    text = "%",
                    color = ThemeColors.TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.w
                )
            }
        }
        Spacer(modifier = Modifier.width(15.dp))
        // weight(1f) lets the question text take whatever width the fixed-size items leave. Long
        // text then wraps instead of pushing the arrow out of the row. Its own 15dp vertical
        // padding is added inside the row's padding.
        Text(
            text = questionResult.question.text,
            modifier = Modifier
                .padding(vertical = 15.dp)
                .weight(1f),
            color = ThemeColors.TextPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.t
        )
        Spacer(modifier = Modifier.width(13.dp))
        // The arrow is decorative and has no content description. The 13dp spacers on each side
        // set it off from the text and the row's end.
        Image(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(15.dp)
        )
        Spacer(modifier = Modifier.width(13.dp))
    }
}
