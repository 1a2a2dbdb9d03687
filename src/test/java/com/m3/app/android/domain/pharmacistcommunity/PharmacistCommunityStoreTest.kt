/*
 * Tests how the pharmacist community store reacts to actions that the action creator sends through
 * a shared Dispatcher. One test checks that a loaded page is added to its own category, and the
 * other that a failed page comes out on the error flow. The fake repository returns two fixed
 * categories and one fixed page result, and it records which page number was asked for. Each test
 * builds the store first and waits until the dispatcher has at least two subscribers, and only
 * then drives the creator. Every wait for the store's flows is capped at five seconds.
 */
package com.m3.app.android.domain.pharmacistcommunity

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityThreadId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pharmacist.community.PharmacistCommunityAdditionalItems
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class PharmacistCommunityStoreTest {

    /**
     * The categories answer is always Top holding thread 1 and New holding thread 2. The page
     * answer is the constructor's result whatever page is asked for, and the cache methods keep
     * nothing.
     */
    private class FakeRepository(private val result: Result<PharmacistCommunityAdditionalItems>) : PharmacistCommunityRepository {
        /**
         * Volatile because it is written inside the repository call and then read by the test
         * thread in the assertions.
         */
        @Volatile var requestedPage: Int? = null
        override suspend fun getAllCategories(): Result<List<PharmacistCommunityCategory>> =
            Result.Success(listOf(category(PharmacistCommunityCategoryId.Top, 1), category(PharmacistCommunityCategoryId.New, 2)))
        override suspend fun getAdditionalItems(page: Int, size: Int?): Result<PharmacistCommunityAdditionalItems> {
            requestedPage = page
            return result
        }
        override suspend fun updateCategoriesCache(categories: List<PharmacistCommunityCategory>) {}
        override suspend fun getCategoriesCache(): List<PharmacistCommunityCategory>? = null
        override suspend fun clearCategories() {}
    }

    /**
     * Waits for at least two subscribers on the dispatcher's events before returning the store, so
     * actions dispatched afterwards are not lost.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: PharmacistCommunityRepository) =
        PharmacistCommunityStore(dispatcher, repository).also {
            runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        }

    @Test
    fun theNextPageIsAppendedToItsCategoryWhichThenAsksForTheFollowingPage() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository(Result.Success(PharmacistCommunityAdditionalItems(arrayListOf(thread(3)), false)))
        val store = storeOn(dispatcher, repository)
        val creator = PharmacistCommunityActionCreator(dispatcher, repository)

        creator.updateAllCategories()
        // Waits until both categories are loaded; loaded[1] is the New category.
        val loaded = runBlocking { withTimeout(5_000) { store.categories.first { it.size == 2 } } }
        runBlocking { creator.loadAdditionalListItems(loaded[1]) }
        // The second category has two items only once the page has been added.
        val categories = runBlocking { withTimeout(5_000) { store.categories.first { it[1].items.size == 2 } } }

        assertEquals(2, repository.requestedPage)
        // The Top category keeps only its own thread 1, so the page went to New alone.
        assertEquals(listOf(1), categories[0].items.map { it.id.value })
        assertEquals(listOf(2, 3), categories[1].items.map { it.id.value })
        assertEquals(3, categories[1].nextPageNum)
        // The fake page was built with false, and readableMore is expected to follow it.
        assertEquals(false, categories[1].readableMore)
    }

    @Test
    fun aFailedPageIsReportedAsAnError() {
        val dispatcher = Dispatcher()
        val failure = AppException.Unknown("offline")
        val repository = FakeRepository(Result.Failure(failure))
        val store = storeOn(dispatcher, repository)
        val creator = PharmacistCommunityActionCreator(dispatcher, repository)

        val reported = runBlocking {
            withTimeout(5_000) {
                // UNDISPATCHED starts collecting errorEvents right away, before the load runs, so
                // an error emitted without replay is not missed.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errorEvents.first() }
                // A Top category built by hand is passed in directly, without loading the
                // categories first.
                creator.loadAdditionalListItems(category(PharmacistCommunityCategoryId.Top, 1))
                error.await()
            }
        }
        assertEquals(failure, reported)
    }

    private companion object {
        /**
         * Only the id changes between threads: it is used for the thread id and the URI, while the
         * other fields are fixed.
         */
        fun thread(id: Int) = PharmacistCommunityListItem(
            PharmacistCommunityThreadId(id), "title", "board", ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
            false, false, 0, 0, null, Uri.parse("https://example.com/$id"),
        )

        fun category(id: PharmacistCommunityCategoryId, threadId: Int) =
            PharmacistCommunityCategory(id, "name", "short", true, items = listOf(thread(threadId)))
    }
}
