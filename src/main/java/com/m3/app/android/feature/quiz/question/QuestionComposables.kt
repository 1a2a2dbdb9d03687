package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

/**
 * Shared composable lambdas, built once, so callers pass the same instance on every recomposition
 * instead of a new lambda.
 */
object QuestionComposables {

    /**
     * Placeholder for optional slots that should render nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The icon gets a string resource as its content description so accessibility services can
     * announce it.
     */
    val iconContent = @Composable {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(2131886514))
    }

    /**
     * RowScope receivers let these lambdas fill Row-based slots such as button content.
     */
    val buttonTextTwo: @Composable RowScope.() -> Unit = { Text(stringResource(2131887094)) }

    val buttonTextThree: @Composable RowScope.() -> Unit =
        { Text(stringResource(2131886645)) }

    val buttonTextFour: @Composable RowScope.() -> Unit =
        { Text(stringResource(2131886603)) }

    /**
     * Same resource as labelTextOne and labelTextThree; each is a separate lambda instance.
     */
    val labelTextFive = @Composable { Text(stringResource(2131887083)) }

    val labelTextSix = @Composable { Text(stringResource(2131887087)) }

    val buttonTextFive: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886645))
    }

    val buttonTextSix: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886603))
    }

    val labelTextOne: @Composable () -> Unit = {
        Text(stringResource(2131887083))
    }

    val labelTextTwo: @Composable () -> Unit = {
        Text(stringResource(2131887088))
    }

    val buttonTextOne: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886605))
    }

    val labelTextThree: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131887083))
    }

    val labelTextFour: @Composable () -> Unit = {
        Text(stringResource(2131887089))
    }

    /** The unanswered-question dialog's title and text, as the union quiz's say. */
    val unansweredTitle: @Composable () -> Unit = { Text(stringResource(com.m3.app.android.R.string.quiz_questions_unanswered_title)) }

    val unansweredText: @Composable () -> Unit = { Text(stringResource(com.m3.app.android.R.string.union_question_unanswered_message)) }
}
