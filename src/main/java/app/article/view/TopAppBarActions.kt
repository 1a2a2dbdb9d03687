/*
 * Builds an actions lambda for a top app bar row that shows up to two icon buttons, each only when
 * its flag is true.
 */
package app.article.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

fun TopAppBarActions(
    showLeading: Boolean,
    showTrailing: Boolean,
    onLeadingClick: () -> Unit,
    onTrailingClick: () -> Unit,
): @Composable RowScope.() -> Unit = {
    if (showLeading) {
        // ContentAlpha.high makes the button content draw at full emphasis instead of inheriting a
        // lower alpha from the surrounding bar.
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.high,
        ) {
            IconButton(onClick = onLeadingClick) {}
        }
    }
    if (showTrailing) {
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.high,
        ) {
            IconButton(onClick = onTrailingClick) {}
        }
    }
}
