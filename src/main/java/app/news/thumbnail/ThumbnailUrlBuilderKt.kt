/*
 * Gives composables the injected ThumbnailUrlBuilder, fetched through a Hilt entry point and
 * remembered per LocalContext, so the lookup only runs again when the context changes.
 */
package app.news.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors

@Composable
fun rememberThumbnailUrlBuilder(): ThumbnailUrlBuilder {
    val context = LocalContext.current
    return remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, ThumbnailUrlBuilderProvider::class.java)
            .thumbnailUrlBuilder
    }
}
