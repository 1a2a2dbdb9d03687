/*
 * Looks values up by LookupKey in a map kept in a volatile field, which starts empty, so get
 * yields null until it holds entries.
 */
package sylemex

import lookup.LookupKey
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SyleMexHolder<K, V> {

    companion object {
        /**
         * Resolves the field named current by reflection when the class initializes, so that field
         * must keep its name and stay volatile.
         */
        private val CURRENT: AtomicReferenceFieldUpdater<SyleMexHolder<*, *>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                SyleMexHolder::class.java,
                Any::class.java, "current"
            )
    }

    @Volatile
    private var current: Any = emptyMap<K, V>()

    fun get(key: LookupKey): V? {
        // current must always hold a Map, since this unchecked cast assumes it.
        @Suppress("UNCHECKED_CAST")
        return (current as Map<*, V>)[key]
    }
}
