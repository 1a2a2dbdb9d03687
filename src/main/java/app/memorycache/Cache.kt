/*
 * Contract for storing and looking up Coil images with extras and a timestamp per key.
 */
package app.memorycache

import coil3.Image
import coil3.memory.MemoryCache as ImageCache

interface Cache {

    fun get(key: ImageCache.Key): ImageCache.Value?

    fun put(key: ImageCache.Key, image: Image, extras: Map<String, Any>, time: Long)

    fun clear()

    fun remove(key: ImageCache.Key): Boolean
}
