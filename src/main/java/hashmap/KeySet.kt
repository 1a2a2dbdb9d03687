/*
 * Provides a read-only key view backed by a NodeHashMap; contains and size go straight to the map.
 */
package hashmap

public class KeySet<K : Any, V : Any>(public val map: NodeHashMap<K, V>) : AbstractSet<K>() {
    override fun contains(element: K): Boolean = map.containsKey(element)

    override val size: Int
        get() = map.size

    /**
     * Gives KeyIterator map.node and eight kind-0 cursors, so each one reads key slots.
     */
    override fun iterator(): Iterator<K> =
        KeyIterator(map.node, Array<HashIterator<K, V, K>>(8) { KeyOrValueIterator(0) })
}
