/*
 * Walks the flat array and wraps each key and its following value in an Entry.
 */
package hashmap

class EntryIterator<K: Any, V: Any> : HashIterator<K, V, Entry<K, V>>() {
    /**
     * The cast is unchecked, and index advances by two for every entry.
     */
    @Suppress("UNCHECKED_CAST")
    override fun next(): Entry<K, V> = index.also { index += 2 }.let { i ->
        Entry(array[i] as K, array[i + 1] as V)
    }
}
