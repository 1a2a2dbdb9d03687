/*
 * Mirrors Cache's methods and adds a size property plus a trim call taking a target size.
 */
package app.memorycache

import coil3.Image
import coil3.memory.MemoryCache as ImageCache

interface MutableCache {

    val size: Long

    fun get(key: ImageCache.Key): ImageCache.Value?

    fun put(key: ImageCache.Key, image: Image, extras: Map<String, Any>, time: Long)

    fun clear()

    fun trim(size: Long)

    fun remove(key: ImageCache.Key): Boolean
}
