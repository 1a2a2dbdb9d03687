/*
 * Shows a remotely loaded image at a fixed 40dp size inside a box with a thin theme-colored
 * border.
 */
package app.ui.components2

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.article.view.ImageLoader
import theme.imageBorder

@Composable
fun UrlImage(imageUrl: Uri, modifier: Modifier = Modifier) {
    Box(
        modifier
            .border(1.dp, MaterialTheme.colors.imageBorder, RectangleShape)
    ) {
        // The caller's modifier goes to the bordered box, not the image, so the image stays 40dp
        // whatever size the box is given.
        ImageLoader.loadImage(imageUrl, modifier = Modifier.size(40.dp))
    }
}
