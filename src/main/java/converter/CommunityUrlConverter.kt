package converter

import android.net.Uri
import app.api.provider.ApiBaseUrlProvider

/**
 * Builds the addresses of community comment images on the API server (serviceId 1032, as the
 * community API's other requests).
 */
class CommunityUrlConverter(
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
) {
    /** The image [imageId] of the comment [commentId] at full size (the full-screen viewer's). */
    fun makeImageUri(commentId: Int, imageId: Long): Uri =
        Uri.parse("${apiBaseUrlProvider.apiBaseUrl}/comm/v1/image.jpg?serviceId=1032&commentId=$commentId&imageId=$imageId")

    /** The image [imageId] of the comment [commentId] scaled to [width] x [height] (a row's thumbnail). */
    fun makeThumbnailUri(commentId: Int, imageId: Long, width: Int, height: Int): Uri =
        Uri.parse("${apiBaseUrlProvider.apiBaseUrl}/comm/v1/thumbnail.jpg?serviceId=1032&commentId=$commentId&imageId=$imageId&width=$width&height=$height")
}
