/*
 * Builds a top app bar with a close button on the leading side and up and down arrow buttons that
 * move to the previous and next article. The caller supplies the title content and every click
 * handler, and decides whether each arrow can be pressed.
 */
package app.article.view

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme

/**
 * 上下記事遷移ナビゲーション付きのTopAppBar
 */
@Composable
fun TopBarWithNavigation(
    title: @Composable () -> Unit,
    onClickClose: () -> Unit,
    onClickPrev: () -> Unit,
    onClickNext: () -> Unit,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
    showLeading: Boolean,
    showTrailing: Boolean
) {
    // By default only the top system bar inset is applied, so the bar clears the status bar
    // without reserving space at the bottom. Its colors come from the current AppTheme colors.
    TopAppBar(
        title = title,
        windowInsets = windowInsets,
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onClickClose) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = onClickPrev, enabled = showLeading) {
                // showLeading only enables or disables the up arrow; when false the button is
                // still laid out, so the bar keeps the same layout between articles.
                Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null)
            }
            IconButton(onClick = onClickNext, enabled = showTrailing) {
                // Likewise, showTrailing controls whether the down arrow, which calls onClickNext,
                // can be pressed.
                Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
        },
        backgroundColor = AppTheme.LocalColors.current.topAppBarBackground,
        contentColor = AppTheme.LocalColors.current.topAppBarContent
    )
}
