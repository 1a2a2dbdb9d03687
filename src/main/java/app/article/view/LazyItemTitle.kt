/*
 * Shows a centred section title as an item in a lazy list, with 8dp padding and full width.
 */
package app.article.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.LazyItemTitle(title: String) {
    // animateItem is available only inside LazyItemScope and animates the title when the list
    // inserts, removes or moves it.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .animateItem()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = title)
    }
}
