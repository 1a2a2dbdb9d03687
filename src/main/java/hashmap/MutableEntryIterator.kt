/*
 * Yields each key/value pair as a MutableEntry that keeps a reference to its map.
 */
package hashmap

class MutableEntryIterator<K: Any, V: Any>(val map: BaseHashMap<K, V>) : HashIterator<K, V, MutableEntry<K, V>>() {
    /**
     * The index moves by two, skipping past both the key slot and the value slot.
     */
    @Suppress("UNCHECKED_CAST")
    override fun next(): MutableEntry<K, V> = index.also { index += 2 }.let { i ->
        MutableEntry(map, array[i] as K, array[i + 1] as V)
    }
}
