/*
 * Builds thumbnail image addresses for news articles.
 */
package news.thumbnail

import android.net.Uri
import app.api.provider.ApiBaseUrlProvider

class ThumbnailUrlBuilder internal constructor(
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
) {
    /**
     * Only the article id varies in the address; the height stays fixed at 200.
     */
    fun buildThumbnailUrl(articleId: Int): Uri {
        return Uri.parse(
            "https://api.service.example/news/v1/thumbnail.jpg?serviceId=1032&articleId=$articleId&height=200",
        )
    }
}
