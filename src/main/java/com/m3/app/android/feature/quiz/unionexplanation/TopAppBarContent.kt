/*
 * Draws the top app bar for the union question group explanations screen. It shows a title from a
 * string resource and a back arrow that calls the onBackClick given to the constructor. Its
 * background and content colors come from the current AppTheme colors. The class only holds the
 * callback, and calling the instance like a function emits the bar, so it must run inside a
 * composable.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.quiz.R
import app.theme2.AppTheme

class TopAppBarContent(
    val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val colors = AppTheme.LocalColors.current

        // Only the top status bar inset is applied, so the bar sits below the status bar with no
        // side or bottom insets.
        TopAppBar(
            title = {
                Text(text = stringResource(R.string.union_question_group_explanations_title))
            },
            windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
            navigationIcon = {
                IconButton(
                    onClick = onBackClick,
                    content = {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                )
            },
            backgroundColor = colors.background,
            contentColor = colors.onBackground
        )
    }
}
