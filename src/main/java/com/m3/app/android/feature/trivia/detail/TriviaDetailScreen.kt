/*
 * Private composable lambdas that supply the trivia detail screen's app-bar title, its back arrow
 * and the contents of a check button, each reading its text from string resources during
 * composition.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

private val titleText: @Composable () -> Unit = { Text(stringResource(R.string.trivia_title)) }

/**
 * The arrow is auto-mirrored, so it flips in right-to-left layouts, and its accessibility label is
 * the close string.
 */
private val navigationIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.prev_next_app_bar_close)) }

/**
 * The receiver is RowScope so this can fill a row-based button slot. The leading 24dp spacer
 * balances the trailing 24dp icon, and Color.Unspecified keeps the icon's own colors instead of
 * tinting them.
 */
private val checkButtonContent: @Composable RowScope.() -> Unit = {
    Spacer(modifier = Modifier.size(24.dp))
    Text(
        text = stringResource(R.string.trivia_check),
        fontSize = 16.sp,
        lineHeight = 1.5.em
    )

    Spacer(modifier = Modifier.width(8.dp))
    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
}
