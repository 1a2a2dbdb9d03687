/*
 * Checks NewsStore by dispatching actions straight onto its dispatcher, with no action creator. A
 * loaded category list followed by an extra page must update only the named category and must be
 * saved. A failed list load must reach errorEvents. storeOn waits for the store's collectors, and
 * dispatchAndWaitForList sends one action and blocks until the store emits on its own events flow.
 */
package com.m3.app.android.domain.news

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.news.model.NewsListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.NewsArticleDetail
import model.NewsArticlePage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsStoreTest {

    /**
     * Every network method throws if called, so the store must work only from the dispatched
     * actions; saved is volatile because the store writes it from another thread.
     */
    private class FakeRepository : NewsRepository {
        @Volatile var saved: List<NewsCategory>? = null
        override suspend fun updateCategoriesCache(categories: List<NewsCategory>) { saved = categories }
        override suspend fun getCategoriesCache(): List<NewsCategory>? = null
        override suspend fun clearCache() {}
        override suspend fun getAllCategories(size: Int): Result<List<NewsCategory>> = error("unused")
        override suspend fun getAdditionalListItems(categoryId: NewsCategoryId, lastArticleId: NewsArticleId, size: Int): Result<NewsArticlePage> = error("unused")
        override suspend fun getDetailItem(articleId: NewsArticleId, isCommunityEnable: Boolean): Result<NewsArticleDetail> = error("unused")
    }

    /**
     * Returns the store once at least two collectors are on the dispatcher's events, so that no
     * dispatched action goes unheard.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: NewsRepository) = NewsStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    /**
     * Inside this extension, events means the NewsStore's flow, not the dispatcher's. The call
     * returns after the store's first emission following the dispatch, and the collector is
     * started UNDISPATCHED so it is subscribed before the action is sent.
     */
    private fun NewsStore.dispatchAndWaitForList(dispatcher: Dispatcher, action: NewsAction) = runBlocking {
        withTimeout(5_000) {
            val done = async(start = CoroutineStart.UNDISPATCHED) { events.first() }
            dispatcher.dispatch(action)
            done.await()
        }
    }

    @Test
    fun aLoadedPageIsAppendedToItsCategoryOnlyAndSaved() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = storeOn(dispatcher, repository)

        // Latest holds item 1 and Ranking holds item 2, both with readableMore true.
        store.dispatchAndWaitForList(
            dispatcher,
            NewsAction.CategoriesLoaded(listOf(category(NewsCategoryId.Latest, 1), category(NewsCategoryId.Ranking, 2))),
        )
        // The page adds item 3 with hasMoreFlag false. The expected result is Ranking as [2, 3]
        // with readableMore false, while Latest stays [1] and true.
        store.dispatchAndWaitForList(
            dispatcher,
            NewsAction.AdditionalItemsLoaded(NewsCategoryId.Ranking, NewsArticlePage(listOf(item(3)), hasMoreFlag = false)),
        )
        val categories = runBlocking { withTimeout(5_000) { store.articles.first { it[1].items.size == 2 } } }

        assertEquals(listOf(1), categories[0].items.map { it.articleId.value })
        assertEquals(true, categories[0].readableMore)
        assertEquals(listOf(2, 3), categories[1].items.map { it.articleId.value })
        assertEquals(false, categories[1].readableMore)
        // The save may finish after the list is published, so this polls until the saved list
        // equals the published one.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedListLoadEndsThePagingAndReportsTheError() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher, FakeRepository())
        val failure = AppException.Unknown("offline")

        val reported = runBlocking {
            withTimeout(5_000) {
                // The error collector subscribes first, then the action is dispatched, so the
                // failure reaches errorEvents while someone is listening.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errorEvents.first() }
                store.dispatchAndWaitForList(dispatcher, NewsAction.LoadFailed(failure, NewsAction.ErrorLocation.List))
                error.await()
            }
        }
        assertEquals(failure, reported)
    }

    private companion object {
        fun item(id: Int) = NewsListItem(
            NewsArticleId(id), NewsArticleCategoryId.News, "title $id", null, "publisher", null, null,
        )

        fun category(id: NewsCategoryId, itemId: Int) =
            NewsCategory(id, "name", "short", readableMore = true, items = listOf(item(itemId)))
    }
}
