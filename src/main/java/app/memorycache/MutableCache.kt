package app.memorycache

import coil3.h_2

interface MutableCache {

    val size: Long

    fun get(key: ImageCache.Key): ImageCache.Value?

    fun put(key: ImageCache.Key, image: h_2, extras: Map<String, Any>, time: Long)

    fun clear()

    /**
     * Reduces the held contents toward the given size.
     */
    fun trim(size: Long)

    fun remove(key: ImageCache.Key): Boolean
}
