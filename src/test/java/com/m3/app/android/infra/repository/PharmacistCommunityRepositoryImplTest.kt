/*
 * Checks that the pharmacist community repository turns service JSON into categories and pages of
 * threads, and that its categories cache keeps and drops what it is given. A fake service returns
 * one category holding two threads. It records each latest-threads request in asked and answers
 * with a single thread whose id is 10 plus the offset. Each test builds a fresh repository over
 * the same fake and a CacheStorage, so neither test depends on the other's repository.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.PCommService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import infra.api.pharmacistcommunity.PharmacistCommunityBoardThreadJson
import infra.api.pharmacistcommunity.PharmacistCommunityCategoriesJson
import infra.api.pharmacistcommunity.PharmacistCommunityCategoryJson
import infra.api.pharmacistcommunity.PharmacistCommunityLatestBoardThreadsJson
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PharmacistCommunityRepositoryImplTest {
    /**
     * Built on the Robolectric application context, so the cache works under a JVM test runner
     * without a device.
     */
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every field except id, title and url is fixed, so the tests can count mapped items without
     * matching their contents.
     */
    private fun thread(id: Int) = PharmacistCommunityBoardThreadJson(
        id = id,
        boardName = "board",
        title = "thread $id",
        commentCount = 1,
        viewCount = 2,
        createdOrLastCommentedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        isNew = false,
        isUp = false,
        url = Uri.parse("https://www.example/$id"),
    )

    /**
     * Each latest-threads call appends "offset size". A null size is written as the text null, so
     * a call with offset 3 and no size is expected to leave exactly "3 null".
     */
    private val asked = mutableListOf<String>()

    private val service = object : PCommService {
        override suspend fun getAll() = PharmacistCommunityCategoriesJson(
            listOf(PharmacistCommunityCategoryJson(id = 1, name = "top", shortName = "t", readableMore = true, threads = listOf(thread(1), thread(2)))),
        )

        override suspend fun getLatestBoardThreads(offset: Int, size: Int?): PharmacistCommunityLatestBoardThreadsJson {
            asked += "$offset $size"
            // For offset 3 this returns one thread with id 13 and readableMore false, which is the
            // single-item, cannot-read-more page the first test expects.
            return PharmacistCommunityLatestBoardThreadsJson(threads = listOf(thread(10 + offset)), readableMore = false)
        }
    }

    @Test
    fun categoriesAndLatestThreadPagesMapTheirThreads() = runBlocking {
        val repository = PharmacistCommunityRepositoryImpl(service, storage)

        // The cast fails the test with a ClassCastException if the repository returns a Failure
        // instead of a Success.
        val categories = (repository.getAllCategories() as Result.Success).value
        // The category's two threads arrive as two items, and its readableMore flag of true is
        // carried over unchanged.
        assertEquals(2, categories[0].items.size)
        assertTrue(categories[0].readableMore)

        // The offset and the null size must reach the service unchanged; the recorded request
        // shows both.
        val page = (repository.getAdditionalItems(3, null) as Result.Success).value
        assertEquals(listOf("3 null"), asked)
        assertEquals(1, page.items.size)
        assertFalse(page.readableMore)
    }

    @Test
    fun theCategoriesCacheHoldsWhatWasSavedUntilCleared() = runBlocking {
        val repository = PharmacistCommunityRepositoryImpl(service, storage)
        val categories = (repository.getAllCategories() as Result.Success).value
        // After an update the cache returns a list equal to the one saved, and after
        // clearCategories it returns null instead of an empty list.
        repository.updateCategoriesCache(categories)
        assertEquals(categories, repository.getCategoriesCache())
        repository.clearCategories()
        assertNull(repository.getCategoriesCache())
    }
}
