/*
 * Draws the results screen's top app bar. It shows a localized title and a back-arrow button that
 * calls onNavigateUp, and takes its colours from the current app theme's background and
 * onBackground.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.LocalAppColors
import com.m3.app.android.R

@Composable
public fun QuestionResultsTopBar(onNavigateUp: () -> Unit) {
  // Only the top system-bar inset is applied, so the bar sits below the status bar and leaves the
  // bottom and side insets to the rest of the screen.
  TopAppBar(
    title = { Text(text = stringResource(R.string.quiz_question_results_title)) },
    windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
    navigationIcon = {
      IconButton(onClick = onNavigateUp) {
        // A null contentDescription gives the icon no spoken label of its own, and the
        // auto-mirrored arrow flips in right-to-left layouts.
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
      }
    },
    backgroundColor = LocalAppColors.current.background,
    contentColor = LocalAppColors.current.onBackground
  )
}
