/*
 * Checks that MitaRoStore adds an article page loaded through MitaRoActionCreator to its category
 * only, saves the result, and reports a failed page on listError. The store is built with storeOn
 * before the creator, so its collectors hear every action on the shared dispatcher. This class has
 * no Robolectric runner, unlike the other store tests.
 */
package com.m3.app.android.domain.mitaro

import app.mitaro.MitaRoAdditionalListItems
import app.mitaro.MitaRoDetailItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.mitaro.model.MitaRoArticle
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZonedDateTime

class MitaRoStoreTest {

    /**
     * saved is volatile because the store's coroutine writes it while the test thread polls it.
     */
    private class FakeRepository : MitaRoRepository {
        @Volatile var saved: List<MitaRoCategory>? = null
        /**
         * Category 1 starts with article 10 and category 2 with article 20; the loadingItemCount
         * argument is ignored.
         */
        override suspend fun getCategories(loadingItemCount: Int): Result<List<MitaRoCategory>> =
            Result.Success(listOf(category(1, 10), category(2, 20)))
        override suspend fun saveCategories(categories: List<MitaRoCategory>) { saved = categories }
        /**
         * Only a request continuing after article 20 succeeds, adding article 21 with readableMore
         * false. Any other last id fails with "offline", which the second test uses by passing 99.
         */
        override suspend fun getArticles(categoryId: MitaRoCategoryId, lastArticleId: Int, loadingItemCount: Int) =
            if (lastArticleId == 20) {
                Result.Success(MitaRoAdditionalListItems(listOf(article(21)), readableMore = false))
            } else {
                Result.Failure(AppException.Unknown("offline"))
            }
        override suspend fun getArticle(id: Int): Result<MitaRoDetailItem> = error("unused")
        override suspend fun clearCache() {}
    }

    /**
     * Returns the store only once at least two collectors are on the dispatcher's events, so the
     * creator's first action cannot be emitted unheard.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: MitaRoRepository) = MitaRoStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun anAdditionalPageIsAppendedToItsCategoryOnlyAndSaved() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = storeOn(dispatcher, repository)
        val creator = MitaRoActionCreator(dispatcher, repository)

        creator.updateAllCategories()
        runBlocking { withTimeout(5_000) { store.items.first { it.size == 2 } } }
        // Category 2's last article is 20, so the load succeeds and the category becomes [20, 21]
        // while category 1 keeps [10].
        creator.loadAdditionalListItems(MitaRoCategoryId.fromValue(2), 20)
        val categories = runBlocking { withTimeout(5_000) { store.items.first { it[1].items.size == 2 } } }

        assertEquals(listOf(10), categories[0].items.map { it.id.value })
        assertEquals(listOf(20, 21), categories[1].items.map { it.id.value })
        assertEquals(false, categories[1].readableMore)
        // The store saves after it publishes, so the save is awaited.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedPageIsReportedAsAListError() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher, FakeRepository())
        // A second repository is given to the creator; it answers the same way, so its failure is
        // the one the store must report.
        val creator = MitaRoActionCreator(dispatcher, FakeRepository())

        val reported = runBlocking {
            withTimeout(5_000) {
                // UNDISPATCHED subscribes to listError before the load starts, so the emitted
                // error cannot be missed.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.listError.first() }
                creator.loadAdditionalListItems(MitaRoCategoryId.fromValue(1), 99)
                error.await()
            }
        }
        // AppException.Unknown is compared here by equality with a new instance, not by identity
        // with the one the repository made.
        assertEquals(AppException.Unknown("offline"), reported)
    }

    private companion object {
        fun article(id: Int) = MitaRoArticle(
            MitaRoArticleId(id), "block", "series", ZonedDateTime.parse("2024-04-01T10:00:00+09:00"), null,
        )

        fun category(id: Int, articleId: Int) =
            MitaRoCategory(MitaRoCategoryId.fromValue(id), "name", "short", true, listOf(article(articleId)))
    }
}
