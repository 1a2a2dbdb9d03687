package hashmap

/**
 * A node of the persistent hash map's trie; [buffer] holds its entries as key/value pairs, two
 * slots each, which the iterators walk.
 */
class Node<K, V>(val buffer: Array<Any>) {
    companion object {
        /**
         * The node of an empty map: its buffer holds no entries.
         */
        val EMPTY = Node<Nothing, Nothing>(emptyArray())
    }
}
