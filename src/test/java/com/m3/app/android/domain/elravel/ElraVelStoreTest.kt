/*
 * Drives ElraVelStore through a real Dispatcher and a fake repository. It checks that an
 * additional page is appended to a category only when the page number equals that category's next
 * page. Each dispatch is paired with a wait on the store's page event and then a wait on the
 * fake's recorded save, which comes after that event. The fake resets its record after every read,
 * so each step sees only its own save.
 */
package com.m3.app.android.domain.elravel

import android.net.Uri
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.domain.util.Dispatcher
import elravel.model.ElraVelAdditionalListItems
import elravel.model.ElraVelDetailItem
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
class ElraVelStoreTest {

    /**
     * Only saveCategories records anything. fetchCategories returns null, so the store starts with
     * no cached categories, and the calls marked unused throw if they are ever reached.
     */
    private class FakeRepository : ElraVelRepository {
        @Volatile var saved: List<ElraVelCategory>? = null
        override suspend fun fetchCategories(): List<ElraVelCategory>? = null
        override suspend fun getCategories(): Result<List<ElraVelCategory>> = error("unused")
        override suspend fun saveCategories(categories: List<ElraVelCategory>) { saved = categories }
        override suspend fun clearCategories() {}
        override suspend fun fetchPage(categoryId: ElraVelCategoryId, page: Int): Result<ElraVelAdditionalListItems> = error("unused")
        override suspend fun fetchArticle(articleId: ElraVelArticleId): Result<ElraVelDetailItem> = error("unused")
    }

    @Test
    fun aPageIsAppendedOnlyWhenItIsTheCategorysNextPage() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = ElraVelStore(dispatcher, repository)
        // Waiting until six collectors are subscribed makes sure the store is listening before the
        // first action is sent.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 6 } } }

        fun dispatchAndWait(action: ElraVelAction) = runBlocking {
            withTimeout(5_000) {
                // Started undispatched so the collector is already subscribed when the action goes
                // out and cannot miss the page event.
                val done = async(start = CoroutineStart.UNDISPATCHED) { store.pageEvents.first() }
                dispatcher.dispatch(action)
                done.await()
                // The page signal goes out before the state is set; wait for the save that follows.
                while (repository.saved == null) kotlinx.coroutines.delay(10)
                // Returns the saved list and resets the field to null, so the next call waits for
                // a fresh save instead of reading this one again.
                repository.saved.also { repository.saved = null }
            }
        }

        val one = ElraVelCategory(ElraVelCategoryId.ElraVelCategoryIdOne, "one", "one", true, items = listOf(item("a")))
        val two = ElraVelCategory(ElraVelCategoryId.ElraVelCategoryIdTwo, "two", "two", true, items = listOf(item("b")))
        dispatchAndWait(ElraVelAction.UpdateAllCategories(listOf(one, two)))

        val page = ElraVelAdditionalListItems(listOf(item("c")), readableMore = false)
        // Page 2 is category two's next page here, so item c goes after b, nextPageNum moves to 3
        // and readableMore takes the page's false. Category one is left alone.
        val appended = dispatchAndWait(ElraVelAction.AddAdditionalListItems(ElraVelCategoryId.ElraVelCategoryIdTwo, 2, page))!!
        assertEquals(listOf("a"), appended[0].items.map { it.id.value })
        assertEquals(listOf("b", "c"), appended[1].items.map { it.id.value })
        assertEquals(3, appended[1].nextPageNum)
        assertEquals(false, appended[1].readableMore)

        // Page 2 again no longer matches the category's next page, so nothing changes.
        assertEquals(appended, dispatchAndWait(ElraVelAction.AddAdditionalListItems(ElraVelCategoryId.ElraVelCategoryIdTwo, 2, page)))
        // The published state still equals the earlier result, so the repeated page changed
        // neither the save nor the state.
        assertEquals(appended, store.categories.value)
    }

    private companion object {
        fun item(id: String) = ElraVelListItem(
            ElraVelArticleId(id), "title", null, Uri.parse("https://example.com/$id.png"), ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
        )
    }
}
