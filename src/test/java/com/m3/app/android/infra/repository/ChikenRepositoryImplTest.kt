/*
 * Tests how chiken categories are refreshed into CacheStorage. refreshCategories fetches through
 * ChikenApi, converts each content and stores the result, and getCategoriesCache reads it back or
 * returns null once cleared. The shared response holds one convertible trial and one trial without
 * a drug name. The second test shows that a failing fetch reports a Failure and leaves what was
 * stored untouched.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import api.chiken.ChikenCategoriesJson
import api.chiken.ChikenCategoryJson
import api.chiken.ChikenContentJson
import app.api.ChikenApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import java.net.SocketException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChikenRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    private val response = ChikenCategoriesJson(
        listOf(
            ChikenCategoryJson(
                id = 1,
                name = "治験",
                shortName = "治験",
                readableMore = false,
                contents = listOf(
                    ChikenContentJson(
                        id = 11,
                        contentType = "StudyDrug",
                        title = "trial",
                        url = Uri.parse("https://www.example/11"),
                        drugName = "drug",
                        points = 100,
                        trial = true,
                        contacted = false,
                    ),
                    // A trial without its drug name cannot be converted and is dropped.
                    ChikenContentJson(
                        id = 12,
                        contentType = "StudyDrug",
                        title = "broken",
                        url = Uri.parse("https://www.example/12"),
                        trial = true,
                    ),
                ),
            ),
        ),
    )

    /**
     * Content 12 has no drug name and cannot be converted, so only content 11 should be stored.
     */
    @Test
    fun refreshStoresTheFetchedCategoriesWithoutItemsThatFailToConvert() = runBlocking {
        val repository = ChikenRepositoryImpl(object : ChikenApi {
            override suspend fun getAll() = response
        }, storage)
        // Clearing first makes the null check start from a known empty cache.
        repository.clearCategories()
        assertNull(repository.getCategoriesCache())

        repository.refreshCategories()

        val cached = repository.getCategoriesCache()!!
        assertEquals(listOf("治験"), cached.map { it.name })
        // Only content 11 survives; dropping content 12 does not fail its category.
        assertEquals(1, cached[0].items.size)
        repository.clearCategories()
        assertNull(repository.getCategoriesCache())
    }

    @Test
    fun aFailedRefreshLeavesTheCacheAsItWas() = runBlocking {
        val ok = ChikenRepositoryImpl(object : ChikenApi {
            override suspend fun getAll() = response
        }, storage)
        // Fills the cache so there is a non-null value to compare against.
        ok.refreshCategories()
        val before = ok.getCategoriesCache()

        // A second repository over the same storage whose fetch always throws SocketException.
        val offline = ChikenRepositoryImpl(object : ChikenApi {
            override suspend fun getAll(): ChikenCategoriesJson = throw SocketException()
        }, storage)
        assertTrue(offline.fetchAllCategories() is Result.Failure)
        // The failed refresh does not throw and neither overwrites nor clears the stored
        // categories.
        offline.refreshCategories()
        assertEquals(before, offline.getCategoriesCache())
    }
}
