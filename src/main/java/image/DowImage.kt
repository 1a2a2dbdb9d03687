package image

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.article.view.ImageLoader

/** A picture loaded from [url], cropped to its bounds (the point club's prize pictures). */
@Composable
fun DowImage(url: Uri, modifier: Modifier = Modifier) {
    ImageLoader(url = url, modifier = modifier, contentScale = ContentScale.Crop)
}
