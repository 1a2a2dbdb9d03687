/*
 * Returns the screen body as a composable lambda of the outer padding, chosen from the view-model
 * state. While loading it shows a full-screen spinner; otherwise it shows the question pager when
 * a group is present, an optional progress spinner over it, and either confirmation dialog, whose
 * buttons report events to onEvent.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun UnionQuestionScreenContent(
    state: UnionQuestionGroupViewModel.State,
    onEvent: (UnionQuestionGroupViewModel.Event) -> Unit,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    if (state.showLoading) {
        // showLoading overrides every other flag, so the pager, progress spinner and dialogs are
        // not composed while it is true.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) { CircularProgressIndicator(modifier = Modifier.size(64.dp), strokeWidth = 6.dp) }
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // With no group, the pager is skipped and the box stays empty unless a spinner or
            // dialog flag is set.
            state.unionQuestionGroup?.let {
                QuestionPager(
                    unionQuestionGroup = it,
                    answerHistory = state.answerHistory,
                    currentPage = state.currentPage,
                    dispatch = onEvent,
                )
            }
            // Drawn after the pager in the same centered box, so it sits on top of the pages.
            if (state.showProgress) {
                CircularProgressIndicator(modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
            }
            if (state.showSubmitEndContinueDialog) {

                // An empty dismiss handler means tapping outside or pressing back leaves the
                // dialog up. It goes away only when showSubmitEndContinueDialog turns false.
                val continueClose = remember { {} }

                AlertDialog(
                    onDismissRequest = continueClose,
                    confirmButton = SubmitButton(onSubmitClick = onEvent),
                    dismissButton = SecondaryButton(onSecondaryClick = onEvent),
                    title = UnionQuestionGroupEvent.submitEndContinueDialogTitle,
                    text = UnionQuestionGroupEvent.submitEndContinueDialogText,
                )
            }
            if (state.showSubmitUnknownConfirmDialog) {

                // Same empty dismiss handler; this dialog has only a confirm button, which sends
                // DismissDialog.
                val actionKnown = remember { {} }

                AlertDialog(
                    onDismissRequest = actionKnown,
                    confirmButton = ActionButton(onActionButtonClick = onEvent),
                    title = UnionQuestionGroupEvent.submitUnknownConfirmDialogTitle,
                    text = UnionQuestionGroupEvent.submitUnknownConfirmDialogText,
                )
            }
        }
    }
}
