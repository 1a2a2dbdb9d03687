/*
 * Draws a 48 dp spinner centered inside an area the caller sizes.
 */
package app.article.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun CenteredLoading(modifier: Modifier) {
    // If the caller's modifier sets no size, the box only wraps the spinner and the centering has
    // no visible effect.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(48.dp), strokeWidth = 4.dp)
    }
}
