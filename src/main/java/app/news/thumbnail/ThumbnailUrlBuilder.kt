/*
 * Builds the news thumbnail Uri by joining the base URL from ApiBaseUrlProvider with a fixed path
 * and query.
 */
package app.news.thumbnail

import android.net.Uri
import com.m3.app.android.domain.braviro.model.BraviRoImageId
import app.api.provider.ApiBaseUrlProvider

class ThumbnailUrlBuilder(
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
) {
    fun buildThumbnailUri(imageId: BraviRoImageId): Uri {
        return Uri.parse(
            buildString {
                append(apiBaseUrlProvider.apiBaseUrl)
                append("/news/v1/thumbnail.jpg")
                append("?")
                append("serviceId=1032")
                append("&")
                // For base B and id 5 the result is
                // B/news/v1/thumbnail.jpg?serviceId=1032&articleId=5&height=200.
                append("articleId=${imageId.value}")
                append("&")
                append("height=200")
            }
        )
    }
}
