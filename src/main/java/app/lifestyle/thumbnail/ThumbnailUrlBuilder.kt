/*
 * Builds a thumbnail image link for an article at a fixed height.
 */
package app.lifestyle.thumbnail

import android.net.Uri
import app.api.provider.ApiBaseUrlProvider
import javax.inject.Inject

class ThumbnailUrlBuilder @Inject constructor(
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
) {

    fun build(articleId: Int): Uri {
        // For articleId 42, the query ends in articleId=42&height=150.
        return Uri.parse("https://api.service.example/lifestyle/v1/thumbnail.jpg?serviceId=1032&articleId=$articleId&height=${IMAGE_HEIGHT}")
    }

    companion object {
        private const val IMAGE_HEIGHT = 150
    }
}
