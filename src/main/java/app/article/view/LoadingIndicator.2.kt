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
import app.theme.LocalAppColors

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier is applied to the indicator, not to this full-width box.
    Box(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The size is added after the caller's modifier, so a size the caller set takes precedence
        // over 24dp.
        CircularProgressIndicator(
            strokeWidth = 2.dp,
            color = LocalAppColors.current.progressIndicator,
            modifier = modifier.size(24.dp)
        )
    }
}
