/*
 * Lays out the top bar for the union question group: an empty title, a close icon button that
 * calls finishActivity, and a done text button that sends Action.Confirm through dispatch.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.m3.app.android.feature.quiz.union_question.UnionQuestionGroupViewModel.Action

@Composable
internal fun UnionQuestionGroupTopBar(
    finishActivity: () -> Unit,
    dispatch: (Action) -> Unit,
) {
    TopAppBar(
        title = { Text(text = "") },
        navigationIcon = {
            IconButton(onClick = { finishActivity() }) {
                iconContent(iconRes = R.drawable.m3_ic_close_24)
            }
        },
        actions = {
            TextButton(
                onClick = { dispatch(Action.Confirm) },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.e,
                ),
                content = { textButtonContent(textRes = R.string.button_text_done) },
            )
        }
    )
}
