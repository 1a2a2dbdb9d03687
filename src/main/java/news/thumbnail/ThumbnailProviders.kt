package news.thumbnail

import H9.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberThumbnailProvider(): ThumbnailUrlBuilder {
    val context = LocalContext.current
    // Keyed on context, so the lookup reruns only when the composition's context changes.
    val thumbnailProvider = remember(context) {
        // Resolved against the application context so the builder is not tied to one screen.
        context.applicationContext.let {
            b_2.b(
                it,
                ThumbnailProviderOwner::class.java,
            ).thumbnailProvider
        }
    }
    return thumbnailProvider
}
