package com.m3.app.android.feature.quiz.explanation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A fixed text with no parameters, so it can be a plain composable value.
 */
internal val ExplanationTextComposable: @Composable () -> Unit = {
    Text(
        text = stringResource(2131887106),
    )
}
