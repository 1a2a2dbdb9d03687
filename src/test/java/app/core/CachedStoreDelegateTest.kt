package app.core

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class CachedStoreDelegateTest {
    private var fetches = 0

    private val store by CachedStoreDelegate<String, String>(300.milliseconds) { key ->
        fetches++
        "$key#$fetches"
    }

    @Test
    fun valuesAreServedFromCacheUntilTheyExpireOrAreFetchedFresh() = runBlocking {
        // The delegate keeps the store weakly; holding it here keeps one store for the whole test.
        val store = store
        assertEquals("a#1", store.get("a"))
        // Hit: same key within the expiry, no new fetch.
        assertEquals("a#1", store.get("a"))
        assertEquals(1, fetches)

        // Miss: the cache holds one entry, so another key fetches.
        assertEquals("b#2", store.get("b"))

        // fresh always fetches.
        assertEquals("b#3", store.fresh("b"))

        // Expired: after the write expiry the next get fetches again.
        Thread.sleep(400)
        assertEquals("b#4", store.get("b"))
    }
}
