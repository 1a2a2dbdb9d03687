/*
 * Renders a titled list of quiz questions as cards separated by thin dividers. It passes each
 * card's appearance and tap to the caller's callbacks with that card's question. Every card shows
 * the same fixed subtitle and no action points, and gets a thumbnail only when its question has an
 * image URL.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.quiz.model.QuizQuestion
import app.ui.components2.SectionTitle
import app.util.convert.toAndroidUri

@Composable
fun QuestionListContent(
    questions: List<QuizQuestion>,
    onQuestionClick: (QuizQuestion) -> Unit,
    onQuestionInfoClick: (QuizQuestion) -> Unit,
) {
    Column {
        SectionTitle(title = stringResource(R.string.available_question_list_section_title))
        Divider(thickness = 0.5.dp)

        Column {
            questions.forEachIndexed { index, question ->
                // The card reports the question's appearance through the info callback.
                QuizItemCard(
                    title = question.title,
                    description = stringResource(R.string.generic_auth_required_quiz_item_subtitle),
                    hasActionPoints = false,
                    uri = question.thumbnailImageUrl?.toAndroidUri(),
                    onAppear = remember(onQuestionInfoClick, question) { { onQuestionInfoClick(question) } },
                    onClick = remember(onQuestionClick, question) { { onQuestionClick(question) } },
                )
                // Dividers go only between cards. With three questions, indices 0 and 1 get one
                // and index 2 (the lastIndex) does not; an empty list draws no cards and no
                // dividers.
                if (index < questions.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
