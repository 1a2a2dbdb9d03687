/*
 * Provides a property delegate that builds a Store5 store around the fetcher on first read. The
 * store's in-memory cache expires entries after the given duration. Only a WeakReference keeps the
 * store, so once nothing else holds it, the next read builds a new store with an empty cache.
 */
package app.core

import java.lang.ref.WeakReference
import kotlin.time.Duration
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import kotlin.reflect.KProperty

class CachedStoreDelegate<Key : Any, Output : Any>(
    private val expireAfterWrite: Duration,
    val fetcher: suspend (Key) -> Output,
) {

    private var storeRef: WeakReference<Store<Key, Output>>? = null
    /**
     * With a maximum size of 1, caching a value for a new key evicts the value for the previous
     * key.
     */
    private val maxSize = 1L
    private val lock = this

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Store<Key, Output> {
        // This lock-free read serves the common case where the store already exists.
        val existingStore = storeRef?.get()
        if (existingStore != null) {
            return existingStore
        }

        return synchronized(lock) {
            val reference = storeRef
            val existing = reference?.get()
            // Checking again under the lock lets concurrent first reads share one store instead of
            // each building its own.
            if (reference == null || existing == null) {
                val store =
                    StoreBuilder.from(Fetcher.of(fetch = fetcher))
                        .cachePolicy(
                            MemoryPolicy.builder<Key, Output>()
                                .setExpireAfterWrite(expireAfterWrite)
                                .setMaxSize(maxSize)
                                .build()
                        )
                        .build()

                val newStore = store
                storeRef = WeakReference(newStore)
                newStore
            } else {
                existing
            }
        }
    }
}
