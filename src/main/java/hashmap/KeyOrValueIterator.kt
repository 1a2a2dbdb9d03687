package hashmap

// Entries are stored as key/value pairs; kind 0 yields the key, any other kind the value.
class KeyOrValueIterator<K: Any, V: Any, T>(val kind: Int) : HashIterator<K, V, T>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): T = when (kind) {
        0 -> {
            index.also { index += 2 }.let { i -> array[i] as T }
        }

        else -> {
            index.also { index += 2 }.let { i -> array[i + 1] as T }
        }
    }
}
