/*
 * Provides the screen's top app bar. The title shows a one-line label for the current search
 * condition, and a back arrow calls onBackClick. Colors come from AppTheme.LocalColors. Because
 * invoke is an operator, a caller shows the bar by calling the instance like a composable
 * function.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import app.theme2.AppTheme
import searchcondition.searchConditionLabel

internal class SearchResultTopBar(
    private val state: SearchResultContract.State,
    private val onBackClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        val colors = AppTheme.LocalColors.current
        // When state.searchCondition is null, orEmpty turns the missing label into an empty title.
        // A long label is cut to one line with an ellipsis. Insets are limited to the top
        // status-bar edge, so the bar clears the status bar without padding its sides.
        TopAppBar(
            title = {
                Text(
                    text = state.searchCondition?.let { c -> searchConditionLabel(c) }.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = colors.topAppBarBackground,
            contentColor = colors.topAppBarContent,
        )
    }
}
