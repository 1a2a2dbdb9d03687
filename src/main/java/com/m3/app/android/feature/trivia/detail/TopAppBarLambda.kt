/*
 * Builds the trivia detail top bar, with a title, a back button that calls onBackClick, and colors
 * from the current Material theme.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme

@Composable
internal fun TopAppBarLambda(onBackClick: () -> Unit) {
    val colors = MaterialTheme.colors
    TopAppBar(
        title = { TriviaDetailComposables.TitleTextComposable() },
        // Only the top inset, so the bar sits below the status bar.
        windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                TriviaDetailComposables.BackIconComposable()
            }
        },
        backgroundColor = colors.background,
        contentColor = colors.onBackground,
    )
}
