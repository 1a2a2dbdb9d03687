/*
 * Draws the auto-mirrored back arrow, which flips direction in right-to-left layouts, with a
 * string-resource description that accessibility services read aloud.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import com.m3.app.android.R

internal val ExplanationIconComposable: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.quiz_questions_back),
    )
}
