/*
 * Entry-point type passed to EntryPointAccessors to obtain the ThumbnailUrlBuilder.
 */
package app.news.thumbnail

interface ThumbnailUrlBuilderProvider {
    val thumbnailUrlBuilder: ThumbnailUrlBuilder
}
