/*
 * Hilt entry point that exposes the singleton graph's ThumbnailUrlBuilder to code outside
 * injection, such as composables.
 */
package app.lifestyle.thumbnail

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ThumbnailUrlComponent {
    fun thumbnailUrlBuilder(): ThumbnailUrlBuilder
}
