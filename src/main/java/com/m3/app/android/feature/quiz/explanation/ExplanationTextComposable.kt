/*
 * Shows the quiz explanation title, read from a string resource so it follows the device language.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

internal val ExplanationTextComposable: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.quiz_explanation_title),
    )
}
