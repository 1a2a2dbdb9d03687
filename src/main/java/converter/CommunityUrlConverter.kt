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
    /** The image [imageId] of the comment [commentId] at full size. */
    fun makeImageUri(commentId: Int, imageId: Int): Uri =
        Uri.parse("${apiBaseUrlProvider.apiBaseUrl}/comm/v1/thumbnail.jpg?serviceId=1032&commentId=$commentId&imageId=$imageId")
}
