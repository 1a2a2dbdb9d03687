/*
 * Lists the latest quizzes under a section header, one QuizItemCard per item, and forwards each
 * card's appear and click events to the caller with that item attached.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import components.SectionHeader
import app.quiz.result.QuizItem

@Composable
fun QuizItemListContent(
    latestQuizzes: List<QuizItem>,
    onAppearItem: (QuizItem) -> Unit,
    onClickItem: (QuizItem) -> Unit,
) {
    Column {
        SectionHeader(stringResource(2131886624))
        for (item in latestQuizzes) {
            // A divider comes before every card, including the first, so it also separates the
            // header from the list.
            Divider(thickness = 0.5.dp)
            QuizItemCard(
                title = item.title,
                description = when (item) {
                    is QuizItem.EveningQuiz -> stringResource(R.string.quiz_top_sign_in_evening_quiz)
                    else -> stringResource(R.string.quiz_top_sign_in_evening_quiz_single_title, item.serviceName)
                },
                hasActionPoints = item.point.value > 0,
                uri = item.thumbnailUri,
                onAppear = { onAppearItem(item) },
                onClick = { onClickItem(item) },
            )
        }
    }
}
