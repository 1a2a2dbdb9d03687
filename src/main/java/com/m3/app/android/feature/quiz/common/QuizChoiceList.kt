/*
 * Stacks answer choices as ChoiceButtons 8dp apart, lettering them by list position and
 * highlighting the one whose id matches the given id.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId

@Composable
fun ChoiceList(
    choices: List<QuizAnswerChoice>,
    id: QuizAnswerChoiceId?,
    onClick: (QuizAnswerChoiceId) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Letters follow list order, so reordering choices changes their letters. Each button is
        // always clickable and reports its own choice id.
        choices.forEachIndexed { index, choice ->
            ChoiceButton(
                alphabetIndex = index,
                text = choice.text,
                colors = if (choice.id == id) {
                    QuizChoiceColors.SelectedChoiceColors
                } else {
                    QuizChoiceColors.DefaultChoiceColors
                },
                onClick = { onClick(choice.id) }
            )
        }
    }
}
