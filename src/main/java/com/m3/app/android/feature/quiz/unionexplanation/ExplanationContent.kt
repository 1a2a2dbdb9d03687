/*
 * Renders the full explanation for one answered question as a single vertical column. The column
 * shows the caller's header, the question title, the question body, the question's images, and an
 * optional commentary text. It then shows the user's chosen answer, the correct answer, the
 * explanation, an optional answer image, and a result summary. Both HTML fragments, the body and
 * the explanation, pass through quizHtml before reaching QuizContentWebView. The same openUrl
 * callback goes to both web views. The order of the children here is the order on screen, with 8dp
 * horizontal padding applied to each one.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.feature.quiz.common.AnswerChoice
import com.m3.app.android.feature.quiz.common.AnswerChoiceType
import com.m3.app.android.feature.quiz.common.QuizContentWebView
import com.m3.app.android.feature.quiz.common.QuizExplanationHeader
import com.m3.app.android.feature.quiz.common.QuizResult
import app.article.view.loadImage
import app.quiz.result.QuizUnionQuestionResult
import com.m3.app.android.feature.common.compose.theme.ThemeColors as AppColors
import theme.imageBorder

/**
 * The header lambda runs with the Column as its ColumnScope receiver, so it is emitted first and
 * can use column-specific modifiers. desk is optional, and the section after the images appears
 * only when it is non-null.
 */
@Composable
fun showExplanation(
    result: QuizUnionQuestionResult,
    header: @Composable ColumnScope.() -> Unit,
    desk: String?,
    openUrl: (Uri) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        header()
        Text(
            text = result.question.title,
            modifier =
            Modifier.padding(horizontal = 8.dp),
            color = AppColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The raw body is wrapped into a complete page before display, and openUrl is handed to
        // the web view for its links.
        QuizContentWebView(
            quizHtml(result.question.body),
            openUrl,
            Modifier.padding(horizontal = 8.dp),
        )

        // Each image entry is destructured into its link and description. Every image gets a
        // spacer above it and a 200dp bordered box. ContentScale.Fit scales the image to lie
        // within that box without cropping. An empty list adds nothing here.
        result.question.images.forEach { (link, description) ->
            Spacer(modifier = Modifier.height(8.dp))

            loadImage(
                url = link,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .border(0.5.dp, MaterialTheme.colors.imageBorder, RectangleShape)
                    .size(200.dp),
                contentScale = ContentScale.Fit,
            )

            Text(
                text = description,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = AppColors.TextPrimary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
        }

        // 解説文があれば表示
        if (desk != null) {
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = desk,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // This header is always shown, even when no answer was selected, in which case no choice
        // follows it.
        QuizExplanationHeader(
            title = stringResource(R.string.quiz_YourAnswer),
            color = Color(0xFF262626),
            modifier = Modifier.padding(horizontal = 8.dp),
        )

        // Displayed choice indexes are positions in this list found by equality. indexOf returns
        // -1 for a choice that is not in it.
        val choiceList = result.question.answerChoices

        // 自身の選択結果
        result.selectedAnswerChoice?.let {
            Spacer(modifier = Modifier.height(8.dp))

            // The style depends only on result.isCorrect, not on comparing this choice with
            // correctAnswerChoice.
            AnswerChoice(
                choiceList.indexOf(it),
                it.text,
                if (result.isCorrect) AnswerChoiceType.CORRECT else AnswerChoiceType.SELECTED_INCORRECT,
                Modifier.padding(horizontal = 8.dp),
                null,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        QuizExplanationHeader(
            title = stringResource(R.string.quiz_answer),
            color = Color(0xFFBE0004),
            modifier = Modifier.padding(horizontal = 8.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // 正解の選択結果
        result.correctAnswerChoice.apply {
            // Inside apply, this and text refer to correctAnswerChoice, which is always drawn as
            // CORRECT.
            AnswerChoice(
                choiceList.indexOf(this),
                text,
                AnswerChoiceType.CORRECT,
                Modifier.padding(horizontal = 8.dp),
                null,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        QuizContentWebView(
            quizHtml(result.explanation),
            openUrl,
            Modifier.padding(horizontal = 8.dp),
        )

        // The whole block is skipped when answerImage is null. Inside apply, url and caption come
        // from answerImage.
        result.answerImage?.apply {
            Spacer(modifier = Modifier.height(8.dp))

            loadImage(
                url = url,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .border(0.5.dp, MaterialTheme.colors.imageBorder, RectangleShape)
                    .size(200.dp),
                contentScale = ContentScale.Fit,
            )

            Text(
                text = caption,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = AppColors.TextPrimary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The percentage uses integer division, so it truncates. For example, correctCount 2 and
        // allCount 3 gives 200 / 3 = 66. An allCount of 0 yields 0 instead of dividing by zero.
        QuizResult(
            resultType =
            if (result.isCorrect) {
                QuizQuestionResultType.Correct
            } else {
                QuizQuestionResultType.Wrong
            },
            correctAnswerPercentage = if (result.allCount == 0) 0 else result.correctCount * 100 / result.allCount,
            modifier = Modifier.padding(horizontal = 8.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

// Wraps an HTML fragment in a full page that loads the quiz stylesheet.
private fun quizHtml(bodyHtml: String): String =
    "\n        <!doctype html>\n        <html>\n            <head>\n                <meta charset=\"utf-8\" />\n                <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" />\n                <link href=\"https://static.example/css/quizapp/quiz.css\" rel=\"stylesheet\" />\n            </head>\n            <body>\n                " +
        bodyHtml + "\n            </body>\n        </html>\n        "
