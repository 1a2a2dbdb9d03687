/*
 * Checks that M3TvStore adds a page loaded through M3TvActionCreator to the matching category
 * only, saves the new list, and reports a failed page on errors. Each test builds its store with
 * storeOn first, so the store's collectors are on the shared dispatcher before the creator
 * dispatches. Results are read by waiting on store flows under a five-second timeout rather than
 * by sleeping.
 */
package com.m3.app.android.domain.m3tv

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.items.model.M3TvAdditionalListItems
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m3tv.model.M3TvCategory
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvContentId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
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
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class M3TvStoreTest {

    /**
     * Every fetchListItems call returns the page given to the constructor, whatever category,
     * offset or limit is asked for. saved holds the last list written; it is volatile because the
     * store writes it from its own coroutine while the test thread polls it.
     */
    private class FakeRepository(private val page: Result<M3TvAdditionalListItems>) : M3TvRepository {
        @Volatile var saved: List<M3TvCategory>? = null
        override suspend fun saveCategories(categories: List<M3TvCategory>) { saved = categories }
        override suspend fun loadSavedCategories(): List<M3TvCategory>? = null
        override suspend fun clearSavedCategories() {}
        /**
         * Recent starts with item 1 and Popular with item 2, each built by category with 20 as its
         * last value.
         */
        override suspend fun fetchAllCategories(): Result<List<M3TvCategory>> =
            Result.Success(listOf(category(M3TvCategoryId.Recent, 1), category(M3TvCategoryId.Popular, 2)))
        override suspend fun fetchListItems(categoryId: M3TvCategoryId, offset: Int, limit: Int) = page
    }

    /**
     * Waits until at least two collectors are on the dispatcher's events, so that an action sent
     * next is not lost before the store listens.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: M3TvRepository) = M3TvStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun aLoadedPageIsAppendedToItsCategoryOnlyAndSaved() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository(Result.Success(M3TvAdditionalListItems(arrayListOf(item(3)), null)))
        val store = storeOn(dispatcher, repository)
        val creator = M3TvActionCreator(dispatcher, repository, FakeAppRepository, NoDeepLinks)

        creator.updateAllCategories()
        runBlocking { withTimeout(5_000) { store.categories.first { it.size == 2 } } }
        // The page holds item 3 only, so Popular should become [2, 3] while Recent keeps [1].
        creator.loadAdditionalListItems(M3TvCategoryId.Popular, 20)
        val categories = runBlocking { withTimeout(5_000) { store.categories.first { it[1].items.size == 2 } } }

        assertEquals(listOf(1), categories[0].items.map { it.id.value })
        assertEquals(listOf(2, 3), categories[1].items.map { it.id.value })
        // The page's second value is null, and the category ends with a null nextOffset in place
        // of the 20 it was built with.
        assertEquals(null, categories[1].nextOffset)
        // The store saves after it publishes, so the write is awaited.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedPageIsReportedAsAnError() {
        val dispatcher = Dispatcher()
        val failure = AppException.Unknown("offline")
        val store = storeOn(dispatcher, FakeRepository(Result.Failure(failure)))
        // The store and the creator each get their own repository, but both return the same
        // failure object, so the reported error can be compared with it.
        val creator = M3TvActionCreator(dispatcher, FakeRepository(Result.Failure(failure)), FakeAppRepository, NoDeepLinks)

        val reported = runBlocking {
            withTimeout(5_000) {
                // Started UNDISPATCHED so the collector is already subscribed to errors before the
                // load fails and emits.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errors.first() }
                creator.loadAdditionalListItems(M3TvCategoryId.Recent, 20)
                error.await()
            }
        }
        assertEquals(failure, reported)
    }

    private companion object {
        /**
         * Built with two empty lists; the load paths tested here do not need any deep links.
         */
        val NoDeepLinks = DeepLinkDispatcher(emptyList(), emptyList())

        /** Only the load paths run here; navigation is not used. */
        val FakeAppRepository = object : AppRepository {
            override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
            override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
            override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
            override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
        }

        fun item(id: Int) = M3TvListItem(
            M3TvContentId(id), "title $id", "speaker", 60, ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
            Uri.parse("https://example.com/$id.png"), Uri.parse("https://example.com/$id"),
        )

        /**
         * A one-item category whose id and item id come from the arguments.
         */
        fun category(id: M3TvCategoryId, itemId: Int) = M3TvCategory(id, "name", "short", listOf(item(itemId)), 20)
    }
}
