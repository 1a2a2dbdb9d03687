/*
 * Holds a cursor over a flat array in which each key sits directly before its value.
 */
package hashmap

abstract class HashIterator<K: Any, V: Any, out T> : Iterator<T> {
    var index: Int = 0
    var limit: Int = 0
    var array: Array<Any> = Node.EMPTY.buffer

    fun initialize(array: Array<Any>, limit: Int, index: Int) {
        this.array = array
        this.limit = limit
        this.index = index
    }

    /**
     * The limit is exclusive, and before initialize runs, a limit of 0 makes hasNext false.
     */
    override fun hasNext(): Boolean = index < limit
}
