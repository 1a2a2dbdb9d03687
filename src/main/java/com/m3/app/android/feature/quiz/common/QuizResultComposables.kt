/*
 * Builds the result view for one answered quiz question from parameters alone, holding no state of
 * its own. QuizResultContent stacks, top to bottom, a header supplied by the caller, the question
 * HTML, the user's choice, the correct answer, the explanation HTML, a result badge and a touch
 * target. It calls ResultSectionTitle and ResultBadge as helpers. The resultType value picks the
 * colors, icon and label, with one shared fallback for any type other than CORRECT and INCORRECT.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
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
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.feature.quiz.R
import components.VerticalDivider
import theme.success

/**
 * Each section gets its own 8dp horizontal padding rather than padding on the Column, so the
 * header drawn at the top is not inset. score is read as a fraction and shown as a whole-number
 * percentage in the badge.
 */
@Composable
internal fun QuizResultContent(
    resultType: QuizQuestionResultType,
    choice: QuizAnswerChoice?,
    correctAnswer: QuizAnswerChoice,
    score: Double,
    questionHtml: String,
    explanationHtml: String,
    isCorrect: Boolean,
    questionNumber: Int,
    header: @Composable ColumnScope.() -> Unit,
    openUrl: (String) -> Unit,
    onClickLike: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // The header is a ColumnScope extension, so it is laid out inside this Column and can use
        // column-only modifiers such as weight.
        header()
        // The question HTML is inserted unescaped into the body of a fixed document shell. Its
        // viewport meta pins the scale at 1.0 and sets user-scalable to no.
        QuizContentWebView(
            html =
                """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://static.example/css/app/quiz.css" rel="stylesheet" />
            </head>
            <body>
                $questionHtml
            </body>
        </html>
        """,
            openUrl = openUrl,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        ResultSectionTitle(
            title = stringResource(R.string.entry_result),
            color = Color(0xFF262626),
            modifier = Modifier
                .padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // When choice is null, the no_answer string is shown instead and the button's textId is
        // null.
        val selectedText = choice?.text ?: stringResource(R.string.no_answer)
        ChoiceButton(
            textId = choice?.number,
            text = selectedText,
            choiceColors = when (resultType) {
                // CORRECT and INCORRECT both use the selected colors. Every other result type
                // falls to IncorrectChoiceColors.
                QuizQuestionResultType.CORRECT,
                QuizQuestionResultType.INCORRECT,
                    -> QuizChoiceColors.SelectedChoiceColors
                else -> QuizChoiceColors.IncorrectChoiceColors
            },
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        ResultSectionTitle(
            title = stringResource(R.string.entry_correct_answer),
            color = Color(0xFFBE0004),
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The correct answer always uses the default colors, whatever resultType is.
        ChoiceButton(
            textId = correctAnswer.number,
            text = correctAnswer.text,
            choiceColors = QuizChoiceColors.DefaultChoiceColors,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The explanation is wrapped in the same shell as the question, so both blocks get the
        // same viewport and stylesheet.
        QuizContentWebView(
            html =
                """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://static.example/css/app/quiz.css" rel="stylesheet" />
            </head>
            <body>
                $explanationHtml
            </body>
        </html>
        """,
            openUrl = openUrl,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // toInt truncates rather than rounds, so a score of 0.756 becomes 75 and 0.999 becomes 99.
        ResultBadge(
            resultType = resultType,
            index = (score * 100).toInt(),
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The target is enabled only when isCorrect is false. This value is separate from
        // resultType, so the two are not checked against each other here.
        QuizTouchTarget(
            enabled = !isCorrect,
            questionNumber = questionNumber,
            onClickLike = onClickLike,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
        )
    }
}

/**
 * Draws a 6dp color bar, a 4dp gap and the title text, with the bar and the text sharing one
 * color.
 */
@Composable
internal fun ResultSectionTitle(
    title: String,
    color: Color,
    modifier: Modifier,
) {
    // With IntrinsicSize.Min, the row's height comes from its children's minimum intrinsic height,
    // effectively the text. This lets the bar's fillMaxHeight match the text instead of filling
    // whatever height the parent allows.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(6.dp)
                .background(color = color)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = title,
            color = color,
            fontSize = 16.sp,
        )
    }
}

/**
 * Draws two halves between a pair of horizontal dividers: the result icon and label on the left,
 * and the correct-rate text on the right. index is passed straight into the rate string, with no
 * range check.
 */
@Composable
internal fun ResultBadge(
    resultType: QuizQuestionResultType,
    index: Int,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Divider()
        // The intrinsic height lets both halves and the VerticalDivider stretch to the taller
        // half's height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {
            // Both halves have weight 1f, so they split the width left over after the divider
            // equally, and the left half centers its icon and label.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val resultIcon = painterResource(
                    when (resultType) {
                        QuizQuestionResultType.CORRECT -> R.drawable.ic_baseline_check_circle_24
                        QuizQuestionResultType.INCORRECT -> R.drawable.ic_outline_cancel_24
                        else -> R.drawable.ic_baseline_error_24
                    }
                )
                // The icon tint and the label share this color, so they always match. The two gray
                // values apply to INCORRECT and to every other type respectively.
                val resultColor = when (resultType) {
                    QuizQuestionResultType.CORRECT -> MaterialTheme.colors.success
                    QuizQuestionResultType.INCORRECT -> Color(0xFF7F7F7F)
                    else -> Color(0xFF808080)
                }
                Image(
                    painter = resultIcon,
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    colorFilter = ColorFilter.tint(color = resultColor),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The fallback label reuses the no_answer string, which is the same text the
                // choice button shows for a null choice.
                Text(
                    text = stringResource(when (resultType) {
                        QuizQuestionResultType.CORRECT -> R.string.entry_correct
                        QuizQuestionResultType.INCORRECT -> R.string.entry_incorrect
                        else -> R.string.no_answer
                    }),
                    color = resultColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // The 16dp padding is applied to the divider itself, so it adds space on both sides
            // between the halves.
            VerticalDivider(Modifier.padding(horizontal = 16.dp))
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The right half sets vertical centering but no horizontal arrangement, so its
                // text starts at the left edge of that half.
                Text(
                    text = stringResource(R.string.entry_correct_rate, index),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Divider()
    }
}
