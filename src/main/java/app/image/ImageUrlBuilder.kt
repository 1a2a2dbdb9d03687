package app.image

import android.net.Uri
import app.api.provider.ApiBaseUrlProvider

class ImageUrlBuilder(val apiBaseUrlProvider: ApiBaseUrlProvider) {
    /**
     * The provided base URL is not consulted; host and serviceId are fixed.
     */
    fun imageUrl(imageId: Int, height: Int): Uri =
        Uri.parse("https://api.images.example/conference/v1/image.jpg?serviceId=1032&imageId=$imageId&height=$height")

    /** The image at its original size, fitted to a bucket of [bucketSize] pixels (the full-screen viewer's). */
    fun origin(imageId: Int, bucketSize: Int): Uri =
        Uri.parse("https://api.images.example/conference/v1/image.jpg?serviceId=1032&imageId=$imageId&bucketSize=$bucketSize")
}
