package app.cache

/** A cache of values that can be emptied. */
interface MapCache {
    fun clear()
}
