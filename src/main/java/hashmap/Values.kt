/*
 * Provides a read-only view of the map's values; contains and size are answered by the map itself.
 */
package hashmap

internal class Values<K: Any, V: Any>(val map: NodeHashMap<K, V>) : AbstractCollection<V>() {
    override fun contains(element: V): Boolean = map.containsValue(element)

    override val size: Int get() = map.size

    /**
     * Kind 1 makes every cursor read slot i+1, which is the value after each key.
     */
    override fun iterator(): Iterator<V> =
        ValuesIterator(map.node, Array<HashIterator<K, V, V>>(8) { KeyOrValueIterator(1) })
}
