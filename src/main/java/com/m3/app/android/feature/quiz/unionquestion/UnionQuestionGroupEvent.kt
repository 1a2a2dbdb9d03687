/*
 * Keeps the union question group screen's fixed texts and icon as ready composable lambdas. Each
 * lambda reads its string resource when composed, so the text follows the current locale.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

/**
 * The fixed pieces of the union question group's top bar (UnionQuestionTopBar, NavigationIconButton,
 * TopBarActionButton): its title, the close icon and the answer button's text; and of the send
 * confirmations (UnionQuestionScreenContent): their titles, texts and buttons.
 */
object UnionQuestionGroupEvent {
    val topBarTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.union_question_group_title))
    }

    val navigationIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }

    /**
     * The RowScope receiver matches a TextButton's content slot; the three button texts below use
     * the same receiver.
     */
    val topBarActionText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_answer_button))
    }

    val submitEndContinueDialogTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_confirm))
    }

    val submitEndContinueDialogText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_submit_message))
    }

    /**
     * Title and text of the dialog for unanswered questions: the text uses a union_question
     * string, while the title reuses a quiz_questions string.
     */
    val submitUnknownConfirmDialogTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_unanswered_title))
    }

    val submitUnknownConfirmDialogText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.union_question_unanswered_message))
    }

    val submitButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_ok))
    }

    val secondaryButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_cancel))
    }

    /**
     * Shows the same OK string as submitButtonText.
     */
    val actionButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.quiz_questions_ok))
    }
}
