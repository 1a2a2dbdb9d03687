package app.imagekey

import coil3.request.Options

/**
 * Maps a request's data of type T to the string the image cache stores it under.
 */
interface Keyer<T : Any> {

    /**
     * Return the cache key for [data].
     *
     * @param data The data to generate the key for.
     * @param options The [Options] used for the request.
     * @return The cache key or null if a key cannot be generated.
     */
    fun key(data: T, options: Options): String?
}
