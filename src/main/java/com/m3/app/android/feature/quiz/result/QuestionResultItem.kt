/*
 * Draws one tappable row for a quiz question's result: a numbered label, a thin divider, an
 * outcome icon, the answer text and a fixed trailing image. The result type is checked twice,
 * first to pick the icon drawable and tint and then to pick the text, so a new result type means
 * changing both when blocks. The row's intrinsic height is what sizes the divider.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.feature.common.compose.component.VerticalDivider
import app.quiz.result.QuizQuestionResult
import theme.correctResultColor

/**
 * number is passed as the format argument of the quiz_question string, and onClick runs when the
 * row is tapped.
 */
@Composable
fun QuestionResultItem(
    number: Int,
    result: QuizQuestionResult,
    onClick: () -> Unit
) {
    // IntrinsicSize.Min gives the row a fixed height equal to its tallest child, so the divider's
    // fillMaxHeight spans the row instead of having no bound. Because clickable comes before
    // padding, the 8dp and 16dp padding is part of the tap area too.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.quiz_question, number),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.onSurface
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Divider uses fillMaxHeight, so it takes its height from the row's intrinsic height.
        VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 0.5.dp)
        Spacer(modifier = Modifier.width(8.dp))
        // Both vals are declared without a value and set in exactly one branch below; a branch
        // that leaves either one unset will not compile.
        val resId: Int
        val tint: Color
        when (result.type) {
            QuizQuestionResultType.Correct -> {
                resId = R.drawable.img_result_check
                tint = MaterialTheme.colors.correctResultColor
            }
            QuizQuestionResultType.Wrong -> {
                resId = R.drawable.img_result_cross
                tint = Color(0xFF7F7F7F)
            }
            QuizQuestionResultType.Skipped -> {
                resId = R.drawable.img_result_skip
                tint = Color(0xFF808080)
            }
        }
        // The icon has a null contentDescription, so accessibility services do not read it out.
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            colorFilter = ColorFilter.tint(tint)
        )
        Spacer(modifier = Modifier.width(8.dp))
        val resultText: String
        // Correct and Wrong both show the answer and fall back to an empty string when it is null.
        // Skipped ignores the answer and shows the answer_skip string.
        when (result.type) {
            QuizQuestionResultType.Correct -> {
                resultText = result.answer ?: ""
            }
            QuizQuestionResultType.Wrong -> {
                resultText = result.answer ?: ""
            }
            QuizQuestionResultType.Skipped -> {
                resultText = stringResource(R.string.answer_skip)
            }
        }
        // weight(1f) gives this text all the width left over, which keeps the trailing image at
        // the row's end edge.
        Text(
            modifier = Modifier.weight(1f),
            text = resultText
        )
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painterResource(R.drawable.expand_more_black_24),
            modifier = Modifier.size(12.dp),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}
