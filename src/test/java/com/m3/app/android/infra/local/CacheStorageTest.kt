/*
 * Checks CacheStorage's round trip. Values saved under a key come back from get decoded to their
 * type, and getOrNull exposes the stored JSON text as a flow. Deleting one key leaves the others
 * in place.
 */
package com.m3.app.android.infra.local

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheStorageTest {
    @Test
    fun savedValuesAreReadBackAsJsonPerKeyUntilDeleted() = runBlocking {
        val storage = CacheStorage(ApplicationProvider.getApplicationContext())

        // Miss: nothing stored yet.
        assertNull(storage.get<List<String>>(CacheStorage.Key.SelectCategories))

        storage.save(CacheStorage.Key.SelectCategories, listOf("a", "b"))
        storage.save(CacheStorage.Key.ClinicCategories, listOf("c"))

        // Hit: each key returns its own value, stored as JSON text.
        assertEquals(listOf("a", "b"), storage.get<List<String>>(CacheStorage.Key.SelectCategories))
        // getOrNull yields the raw stored string, so the one-item list reads as its JSON array,
        // and first takes the current value from the flow.
        assertEquals("""["c"]""", storage.getOrNull(CacheStorage.Key.ClinicCategories).first())

        storage.delete(CacheStorage.Key.SelectCategories)
        assertNull(storage.get<List<String>>(CacheStorage.Key.SelectCategories))
        // Deleting SelectCategories leaves the value under ClinicCategories untouched.
        assertEquals(listOf("c"), storage.get<List<String>>(CacheStorage.Key.ClinicCategories))
    }
}
