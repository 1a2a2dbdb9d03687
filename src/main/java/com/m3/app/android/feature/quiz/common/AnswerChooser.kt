/*
 * Stacks the quiz's answer choices vertically with 8dp gaps, one AnswerChoice each, lettered by
 * list position. The choice whose id equals answerChoiceId uses ReadMoreClickListener.Selected and
 * all others use Default, and a tap hands that choice's id to onClick.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId

@Composable
internal fun AnswerChooser(
    choices: List<QuizAnswerChoice>,
    answerChoiceId: QuizAnswerChoiceId?,
    onClick: (QuizAnswerChoiceId) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        choices.forEachIndexed { i, choice ->
            val choiceId = choice.id
            AnswerChoice(
                index = i,
                text = choice.text,
                colors = if (choiceId == answerChoiceId) ReadMoreClickListener.Selected else ReadMoreClickListener.Default,
                onClick = { onClick(choiceId) },
            )
        }
    }
}
