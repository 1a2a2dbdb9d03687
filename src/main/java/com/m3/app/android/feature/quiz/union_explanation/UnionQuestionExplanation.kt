/*
 * Renders the full explanation for one answered question as a single vertical column, reading
 * everything from a QuestionResultItem plus an optional source line. Content runs top to bottom:
 * the caller's header, the question text and HTML body, question images, the source, the user's
 * answer, the correct answer, the explanation HTML and image, and last a correct-or-wrong result
 * with a correct-answer rate. Both HTML blocks send link taps to openUrl, and each block gets 8dp
 * horizontal padding.
 */
package com.m3.app.android.feature.quiz.union_explanation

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
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.colors
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.quiz.R
import com.m3.app.android.feature.quiz.common.AnswerChoice
import com.m3.app.android.feature.quiz.common.AnswerChoiceStyle
import com.m3.app.android.feature.quiz.common.QuizContentWebView
import com.m3.app.android.feature.quiz.common.QuizExplanationHeader
import com.m3.app.android.feature.quiz.common.QuizResult
import model.QuestionResultItem

/**
 * The header runs first inside the Column, so it can use ColumnScope modifiers and appears above
 * the question text.
 */
@Composable
fun UnionQuestionExplanation(result: QuestionResultItem, header: @Composable ColumnScope.() -> Unit, sourceInfo: String?, openUrl: (Uri) -> Unit, modifier: Modifier = Modifier) {
	Column(modifier) {
		header()

		Text(
			text = result.question.text,
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
			color = colors.textPrimary,
			fontSize = 16.sp,
			fontWeight = FontWeight.Bold,
			lineHeight = 1.25.em,
		)
		Spacer(Modifier.height(16.dp))
		val bodyHtml = result.question.bodyHtml
		// The body HTML is inserted unescaped into a fixed page template that loads a shared
		// stylesheet and locks the viewport scale, so the web view cannot be zoomed.
		QuizContentWebView(
			contentHtml = """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://static.example/css/app/quiz.css" rel="stylesheet" />
            </head>
            <body>
                $bodyHtml
            </body>
        </html>
        """,
			onAnchorClick = openUrl,
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
		)
		// Each question image is cropped into a 200dp square with a thin border and is followed by
		// its caption. An empty image list adds nothing here.
		for (image in result.question.images) {
			Spacer(Modifier.height(8.dp))
			NetworkImage(
				model = image.url,
				modifier = Modifier
					.padding(
						horizontal = 8.dp,
					)
					.border(
						width = 0.5.dp,
						color = getCustomColor(MaterialTheme.colors),
						shape = RectangleShape,
					)
					.size(200.dp)
				,
				contentScale = ContentScale.Crop,
			)
			Text(
				text = image.caption,
				modifier = Modifier.padding(
					horizontal = 8.dp,
				),
				color = colors.textPrimary,
				fontSize = 12.sp,
				lineHeight = 1.5.em,
			)
		}
		// Only null skips the source block; an empty string still adds the spacer and an empty
		// text.
		if (sourceInfo != null) {
			Spacer(Modifier.height(12.dp))
			Text(
				text = sourceInfo,
				modifier = Modifier.padding(
					horizontal = 8.dp,
				),
				color = colors.textSecondary,
				fontSize = 12.sp,
				lineHeight = 1.5.em,
			)
		}

		Spacer(Modifier.height(16.dp))
		QuizExplanationHeader(
			text = stringResource(R.string.quiz_your_answer),
			color = Color(0xFF262626),
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
		)
		val choices = result.question.choices
		val selectedChoice = result.selectedChoice
		// When no choice was selected, the "your answer" header above still shows but no choice
		// row follows. The row is styled Correct if the result is correct and Selected otherwise.
		// indexOf gives -1 if the selected choice is not equal to any listed choice.
		if (selectedChoice != null) {
			Spacer(Modifier.height(8.dp))
			AnswerChoice(
				index = choices.indexOf(selectedChoice),
				item = selectedChoice.text,
				style = if (result.isCorrect) AnswerChoiceStyle.Correct else AnswerChoiceStyle.Selected,
				modifier = Modifier.padding(
					horizontal = 8.dp,
				),
			)
		}

		Spacer(Modifier.height(16.dp))
		QuizExplanationHeader(
			text = stringResource(R.string.quiz_correct_answer),
			color = Color(0xFFBE0004),
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
		)

		Spacer(Modifier.height(8.dp))
		val correctChoice = result.correctChoice
		// The correct choice is always shown, and its index is looked up the same way as the
		// selected choice.
		AnswerChoice(
			index = choices.indexOf(correctChoice),
			item = correctChoice.text,
			style = AnswerChoiceStyle.Correct,
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
		)

		Spacer(Modifier.height(16.dp))
		val explanationHtml = result.explanationHtml
		QuizContentWebView(
			contentHtml = """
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
			onAnchorClick = openUrl,
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
		)
		val explanationImage = result.explanationImage
		// There is at most one explanation image, and it is rendered like the question images.
		if (explanationImage != null) {
			Spacer(Modifier.height(8.dp))
			NetworkImage(
				model = explanationImage.url,
				modifier = Modifier
					.padding(
						horizontal = 8.dp,
					)
					.border(
						width = 0.5.dp,
						color = getCustomColor(MaterialTheme.colors),
						shape = RectangleShape,
					)
					.size(200.dp)
				,
				contentScale = ContentScale.Crop,
			)
			Text(
				text = explanationImage.caption,
				modifier = Modifier.padding(
					horizontal = 8.dp,
				),
				color = colors.textPrimary,
				fontSize = 12.sp,
				lineHeight = 1.5.em,
			)
		}

		Spacer(Modifier.height(16.dp))
		// Correct or Wrong follows isCorrect only; the rate below is computed separately from the
		// counts.
		val type = if (result.isCorrect) QuizQuestionResultType.Correct else QuizQuestionResultType.Wrong
		// The percentage is an integer and is truncated: correctCount 2 of totalCount 3 gives 200
		// / 3 = 66. A totalCount of 0 yields 0 instead of dividing by zero.
		val percent = result.totalCount.takeIf { it != 0 }?.let { result.correctCount * 100 / it } ?: 0
		QuizResult(
			type = type,
			rate = percent,
			modifier = Modifier.padding(
				horizontal = 8.dp,
			),
		)

		Spacer(Modifier.height(16.dp))
	}
}
