/*
 * Gets the ThumbnailUrlBuilder from the app-level Hilt graph inside a composable.
 */
package app.lifestyle.thumbnail

import dagger.hilt.android.EntryPointAccessors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberThumbnailUrlBuilder(): ThumbnailUrlBuilder {
    val context = LocalContext.current
    // Keyed on the context, so the entry point lookup reruns only when the context changes.
    return remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, ThumbnailUrlComponent::class.java).thumbnailUrlBuilder()
    }
}
