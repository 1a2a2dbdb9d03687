/*
 * Builds the question screen body as a lambda over the scaffold's inner padding, chosen from the
 * QuestionItems state. While isInitialLoading holds, it draws only a spinner. Otherwise it stacks
 * the pager, an optional spinner and up to three alert dialogs in one centered Box. The dialogs
 * are driven by the state flags, and every dialog button reports back through onAction, so a
 * dialog opens or closes only when the state flags change.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The returned lambda takes the inner padding; onSelect is used only by the pager, while onAction
 * also feeds every dialog button.
 */
fun QuestionsContent2(
    state: QuestionsViewModel.QuestionItems,
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
    onSelect: (QuestionsViewModel.Action) -> Unit,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    when {
        // Only a centered spinner while the questions are loaded for the first time.
        state.isInitialLoading -> {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    strokeWidth = 6.dp,
                )
            }
        }

        else -> {
            // Children are drawn in order, so the transition spinner appears over the pager rather
            // than replacing it.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
                QuestionPager(
                    state = state,
                    onAction = onAction,
                    onSelect = onSelect,
                )

                if (state.isTransitioning) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        strokeWidth = 6.dp,
                    )
                }

                // onDismissRequest is empty, so tapping outside the dialog or pressing back does
                // nothing; the dialog stays until state.showSubmitDialog turns false.
                if (state.showSubmitDialog) {
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = SubmitButton(onAction = onAction),
                        dismissButton = RetryButton(onAction = onAction),
                        title = QuestionComposables.submitDialogTitle,
                        text = QuestionComposables.submitDialogText,
                    )
                }

                // Each flag is checked separately, so if several are true at once, each of those
                // dialogs is shown.
                if (state.showConfirmDialog) {
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = ConfirmButton(onAction = onAction),
                        dismissButton = CancelButton(onAction = onAction),
                        title = QuestionComposables.unansweredTitle,
                        text = QuestionComposables.unansweredText,
                    )
                }

                // This dialog has no dismiss button; its only button sends DismissTimeoutDialog.
                if (state.showSuccessDialog) {
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = DismissButton(onAction = onAction),
                        title = QuestionComposables.successDialogTitle,
                        text = QuestionComposables.successDialogText,
                    )
                }
            }
        }
    }
}
