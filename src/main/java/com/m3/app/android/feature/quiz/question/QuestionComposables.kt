/*
 * Holds the question screen's fixed Compose content as lambdas in a singleton. Each lambda draws
 * nothing, the auto-mirrored back arrow, or one Text read from a string resource. Because they are
 * object vals, each lambda is built once and callers always get the same instance, not a new
 * function object on every pass.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import com.m3.app.android.R

object QuestionComposables {

    /**
     * Draws nothing; for slots that require content but should stay blank.
     */
    val emptyContent: @Composable () -> Unit = {}

    val iconContent = @Composable {
        // The content description is localized through stringResource, which only works inside
        // composition.
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.quiz_questions_back))
    }

    /**
     * The RowScope receiver matches the content parameter of a Material Button, so this can be
     * passed to one directly.
     */
    val answerButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.quiz_questions_answer_button)) }

    /**
     * Same resource as confirmButtonText.
     */
    val submitButtonText: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.quiz_questions_ok)) }

    /**
     * Same resource as cancelButtonText.
     */
    val retryButtonText: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.quiz_questions_cancel)) }

    /**
     * Same resource as labelTextOne and dismissButtonText; each is a separate lambda instance.
     */
    val submitDialogTitle = @Composable { Text(stringResource(R.string.quiz_questions_confirm)) }

    val submitDialogText = @Composable { Text(stringResource(R.string.quiz_questions_submit_message)) }

    val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.quiz_questions_ok))
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.quiz_questions_cancel))
    }

    val labelTextOne: @Composable () -> Unit = {
        Text(stringResource(R.string.quiz_questions_confirm))
    }

    val successDialogTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.quiz_questions_success_title))
    }

    /**
     * Uses the app-wide common_ok string, not quiz_questions_ok.
     */
    val buttonTextOne: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_ok))
    }

    val dismissButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.quiz_questions_confirm))
    }

    val successDialogText: @Composable () -> Unit = {
        Text(stringResource(R.string.quiz_questions_success_message))
    }

    /** The unanswered-question dialog's title and text, as the union quiz's say. */
    val unansweredTitle: @Composable () -> Unit = { Text(stringResource(com.m3.app.android.R.string.quiz_questions_unanswered_title)) }

    val unansweredText: @Composable () -> Unit = { Text(stringResource(com.m3.app.android.R.string.union_question_unanswered_message)) }
}
