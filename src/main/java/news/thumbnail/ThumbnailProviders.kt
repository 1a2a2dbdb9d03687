/*
 * Composable accessor that fetches the thumbnail URL builder from the application's dependency
 * graph.
 */
package news.thumbnail

import dagger.hilt.android.EntryPointAccessors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberThumbnailProvider(): ThumbnailUrlBuilder {
    val context = LocalContext.current
    // Keyed on context, so the lookup reruns only when the context changes, not on each
    // recomposition.
    val thumbnailProvider = remember(context) {
        context.applicationContext.let {
            EntryPointAccessors.fromApplication(
                it,
                ThumbnailProviderOwner::class.java,
            ).thumbnailProvider
        }
    }
    return thumbnailProvider
}
