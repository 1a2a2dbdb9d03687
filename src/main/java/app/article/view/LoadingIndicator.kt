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

@Composable
internal fun LoadingIndicator() {
    // The 12dp padding is applied before the shared modifier, so it sits outside whatever size
    // that modifier sets.
    Box(
        modifier = Modifier.padding(12.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // A 24dp spinner with a 2dp stroke keeps the small inline proportion.
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}
