/*
 * Renders the post-answer explanation for one quiz question as a single column: a caller-supplied
 * header, the question HTML, the user's answer, the correct answer, the explanation HTML, a result
 * summary and a like button. QuizExplanation wraps each HTML fragment in a full document and hands
 * it to QuizContentWebView along with openUrl. It then delegates the coloured section titles to
 * QuizExplanationHeader and the result and rate row to QuizResult. All three composables hold no
 * state; every value comes from QuizExplanation's parameters, and each child gets 8dp horizontal
 * padding with fixed spacers between sections.
 */
package com.m3.app.android.feature.quiz.common

import android.net.Uri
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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.feature.common.compose.component.VerticalDivider
import theme.highlight

/**
 * resultType drives both the styling of the user's answer and the icon, message and colour in
 * QuizResult. selectedAnswer may be null for a skipped question. correctAnswerRate is expected as
 * a fraction, since it is multiplied by 100 before display.
 */
@Composable
fun QuizExplanation(
    resultType: QuizQuestionResultType,
    selectedAnswer: QuizAnswerChoice?,
    correctAnswer: QuizAnswerChoice,
    correctAnswerRate: Double,
    questionHtml: String,
    explanationHtml: String,
    isLiked: Boolean,
    likeCount: Int,
    header: @Composable ColumnScope.() -> Unit,
    openUrl: (Uri) -> Unit,
    onClickLike: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The header runs first inside the Column's scope, so it sits at the top and may use
        // ColumnScope modifiers. The question fragment below is interpolated unescaped into the
        // body of a document that sets UTF-8, a fixed non-zoomable viewport and an external
        // stylesheet; links inside it are routed to openUrl.
        header()

        // 問題
        QuizContentWebView(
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
            openUrl,
            Modifier
                .padding(horizontal = 8.dp)
        )

        Spacer(Modifier.height(16.dp))

        // あなたの回答
        QuizExplanationHeader(
            title = stringResource(R.string.quiz_YourAnswer),
            color = Color(0xFF262626),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )
        Spacer(Modifier.height(8.dp))
        // With no selected answer, the choice number is null and the text falls back to the
        // quiz_noAnswer string.
        AnswerChoice(
            selectedAnswer?.number,
            selectedAnswer?.text ?: stringResource(R.string.quiz_noAnswer),
            when (resultType) {
                // The when is an expression with no else branch, so adding a result type forces
                // this mapping to be updated before it compiles.
                QuizQuestionResultType.Correct -> AnswerChoiceType.CORRECT
                QuizQuestionResultType.Wrong -> AnswerChoiceType.SELECTED_INCORRECT
                QuizQuestionResultType.Skipped -> AnswerChoiceType.UNANSWERED
            },
            Modifier
                .padding(horizontal = 8.dp),
            null,
        )

        Spacer(Modifier.height(16.dp))

        // 正解
        QuizExplanationHeader(
            title = stringResource(R.string.quiz_answer),
            color = Color(0xFFBE0004),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )
        Spacer(Modifier.height(8.dp))
        // The correct answer is always drawn as CORRECT whatever resultType is, so a correctly
        // answered question shows the same choice styled the same way in both sections.
        AnswerChoice(
            correctAnswer.number,
            correctAnswer.text,
            AnswerChoiceType.CORRECT,
            Modifier
                .padding(horizontal = 8.dp),
            null,
        )

        Spacer(Modifier.height(16.dp))

        // 解説
        QuizContentWebView(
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
            openUrl,
            Modifier
                .padding(horizontal = 8.dp)
        )

        // The rate is converted with toInt, which truncates: 0.678 becomes 67 and 0.999 becomes
        // 99, never rounding up to 100.
        Spacer(Modifier.height(16.dp))

        // 正答率
        QuizResult(
            resultType = resultType,
            correctAnswerPercentage = (correctAnswerRate * 100).toInt(),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )

        // LikeButton receives the inverted isLiked flag as its second argument, so an already
        // liked question passes false.
        Spacer(Modifier.height(16.dp))

        // いいねボタン
        LikeButton(
            likeCount,
            !isLiked,
            onClickLike,
            Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Draws a section title with a vertical colour bar on its left; the same colour tints both the bar
 * and the text.
 */
@Composable
fun QuizExplanationHeader(
    title: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Min makes the row as tall as the text, which lets the bar's fillMaxHeight
    // match the title height instead of stretching to the parent's maximum.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(6.dp)
                .background(color)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = title,
            color = color,
            fontSize = 16.sp,
            lineHeight = 1.5.em
        )
    }
}

/**
 * Shows a horizontal divider, then two equal-weight halves split by a vertical divider, then
 * another divider. The left half holds an icon and message chosen from resultType, and the right
 * half holds the formatted correct-answer percentage.
 */
@Composable
fun QuizResult(
    resultType: QuizQuestionResultType,
    correctAnswerPercentage: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Divider()
        // Intrinsic minimum height lets both halves and the VerticalDivider fill the height of the
        // taller half, so their contents stay vertically centred against each other.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
        ) {
            // 結果アイコンと結果メッセージ
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(
                        when (resultType) {
                            // Each result type has its own drawable, which is then tinted by the
                            // colour filter below.
                            QuizQuestionResultType.Correct -> R.drawable.quiz_img_correct
                            QuizQuestionResultType.Wrong -> R.drawable.quiz_img_wrong
                            QuizQuestionResultType.Skipped -> R.drawable.quiz_img_unanswered
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(34.dp),
                    colorFilter = ColorFilter.tint(
                        when (resultType) {
                            // Correct follows the theme's highlight colour; Wrong and Skipped use
                            // fixed greys that do not change with the theme.
                            QuizQuestionResultType.Correct -> MaterialTheme.colors.highlight
                            QuizQuestionResultType.Wrong -> Color(0xFF7F7F7F)
                            QuizQuestionResultType.Skipped -> Color(0xFF808080)
                        }
                    )
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(
                        id = when (resultType) {
                            // Skipped reuses quiz_noAnswer, the same string shown as the user's
                            // answer text when nothing was selected.
                            QuizQuestionResultType.Correct -> R.string.quiz_correctAnswerRateHeader_OK
                            QuizQuestionResultType.Wrong -> R.string.quiz_correctAnswerRateHeader_NG
                            QuizQuestionResultType.Skipped -> R.string.quiz_noAnswer
                        }
                    ),
                    color = when (resultType) {
                        // This colour mapping repeats the icon tint mapping, so the two must be
                        // changed together to keep icon and message matching.
                        QuizQuestionResultType.Correct -> MaterialTheme.colors.highlight
                        QuizQuestionResultType.Wrong -> Color(0xFF7F7F7F)
                        QuizQuestionResultType.Skipped -> Color(0xFF808080)
                    },
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em
                )
            }
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            )
            // 正答率
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The integer percentage is passed as a format argument to quiz_correctAnswerRate,
                // e.g. 67 for a rate of 0.678.
                Text(
                    text = stringResource(id = R.string.quiz_correctAnswerRate, correctAnswerPercentage),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em
                )
            }
        }
        // A closing divider mirrors the opening one so the summary is framed above and below.
        Divider()
    }
}
