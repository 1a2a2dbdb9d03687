/*
 * Looked up from the application to reach the shared thumbnail URL builder.
 */
package news.thumbnail

interface ThumbnailProviderOwner {
    val thumbnailProvider: ThumbnailUrlBuilder
}
