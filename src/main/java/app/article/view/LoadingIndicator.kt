/*
 * Two overloads show a small 24 dp spinner centered in a full-width box with 12 dp padding; the
 * internal one uses the default colour and the public one uses the app's progress colour.
 */
package app.article.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/**
 * Within this module, a call with no arguments resolves to this overload, because Kotlin prefers
 * the candidate that needs no default values.
 */
@Composable
internal fun LoadingIndicator() {
    Box(
        modifier = Modifier.padding(12.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The caller's modifier is applied to the spinner rather than the outer box, and the 24 dp
        // size is appended after it.
        CircularProgressIndicator(
            strokeWidth = 2.dp,
            color = LocalAppColors.current.progressIndicator,
            modifier = modifier.size(24.dp)
        )
    }
}
