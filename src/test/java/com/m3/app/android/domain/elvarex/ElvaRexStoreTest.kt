/*
 * Tests the reducers of ElvaRexStore for category lists and writer details by dispatching actions
 * on a real Dispatcher and waiting on the store's state flows. The fake repository keeps the last
 * category list handed to its cache, and every other call throws, so the test fails if the store
 * reaches for the network. storeOn blocks until fifteen collectors are subscribed, so no action is
 * sent before the store listens.
 */
package com.m3.app.android.domain.elvarex

import android.net.Uri
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalWriterListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterArticle
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterLongProfile
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterProfile
import com.m3.app.android.domain.util.Dispatcher
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElvaRexStoreTest {

    /**
     * updateCategoriesCache keeps the list it receives, and getCategoriesCache returns null, so
     * each store begins with no cached categories.
     */
    private class FakeRepository : ElvaRexRepository {
        @Volatile var saved: List<ElvaRexCategory>? = null
        override suspend fun updateCategoriesCache(list: List<ElvaRexCategory>) { saved = list }
        override suspend fun getCategoriesCache(): List<ElvaRexCategory>? = null
        override suspend fun clearCategoriesCache() {}
        override suspend fun getCategories(): Result<List<ElvaRexCategory>> = error("unused")
        override suspend fun readArticle(articleId: ElvaRexArticleId): Result<Unit> = error("unused")
        override suspend fun followWriter(writerId: ElvaRexWriterId): Result<Unit> = error("unused")
        override suspend fun unfollowWriter(writerId: ElvaRexWriterId): Result<Unit> = error("unused")
        override suspend fun getWriterListItems(page: Int, isFollowingOnly: Boolean): Result<ElvaRexAdditionalWriterListItems> = error("unused")
        override suspend fun getUnreadListItems(beforeArticleId: ElvaRexArticleId?): Result<ElvaRexAdditionalListItems> = error("unused")
        override suspend fun getDetailItem(articleId: ElvaRexArticleId): Result<ElvaRexArticle> = error("unused")
        override suspend fun getListItems(categoryId: ElvaRexCategoryId, page: Int): Result<ElvaRexAdditionalListItems> = error("unused")
        override suspend fun getWriterDetailItem(writerId: ElvaRexWriterId): Result<ElvaRexWriterDetailItem> = error("unused")
    }

    // Logout and every ElvaRexAction type have a collector of their own.
    private fun storeOn(dispatcher: Dispatcher, repository: ElvaRexRepository) = ElvaRexStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 15 } } }
    }

    @Test
    fun aLoadedPageIsAppendedToItsCategoryOnlyWithoutRepeats() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = storeOn(dispatcher, repository)
        // Category Id2 holds article 1 and Id3 holds article 2. The page later sent to Id3 repeats
        // article 2.
        val loaded = listOf(category(ElvaRexCategoryId.Id2, 1), category(ElvaRexCategoryId.Id3, 2))

        runBlocking {
            withTimeout(5_000) {
                dispatcher.dispatch(ElvaRexAction.UpdateAllCategories(loaded))
                // Waiting for the loaded list makes sure the page arrives only after the
                // categories exist.
                store.items.first { it == loaded }
                dispatcher.dispatch(
                    ElvaRexAction.AddAdditionalListItems(
                        ElvaRexCategoryId.Id3, page = 1, ElvaRexAdditionalListItems(listOf(article(2), article(3)), readableMore = false),
                    ),
                )
                // The second category grows past one item only once the page has been merged into
                // it.
                val categories = store.items.first { it[1].items.size > 1 }

                assertEquals(loaded[0], categories[0])
                // Article 2 was already present, so merging articles 2 and 3 gives [2, 3], not [2,
                // 2, 3]. Category Id2 stays exactly as loaded.
                assertEquals(listOf(2, 3), categories[1].items.map { (it as ElvaRexListItem.Article).id.value })
                assertEquals(false, categories[1].readableMore)
                // After page 1 has been appended, the next page to request is 2.
                assertEquals(2, categories[1].nextPageNum)
                // The wait ends only when the fake's cache has received a list equal to the
                // categories as first loaded.
                while (repository.saved != loaded) delay(10)
            }
        }
    }

    @Test
    fun followAndReadUpdateTheLoadedWriter() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher, FakeRepository())
        val writerId = ElvaRexWriterId(7)
        // The writer starts unfollowed, with two unread articles whose ids are 1 and 2.
        val detail = ElvaRexWriterDetailItem(
            ElvaRexWriterProfile(
                writerId, "name", "doctor", Uri.parse("https://example.com/w.png"),
                ElvaRexWriterLongProfile("<p/>", emptyList(), emptyList()), "category", isFollowing = false,
            ),
            listOf(writerArticle(1), writerArticle(2)),
        )

        runBlocking {
            withTimeout(5_000) {
                dispatcher.dispatch(ElvaRexAction.UpdateWriterDetailItem(writerId, detail))
                store.writerMap.first { it[writerId] == detail }
                // Each of the following waits blocks until the previous action's effect is
                // visible, so the actions are applied in order.
                dispatcher.dispatch(ElvaRexAction.UpdateWriterFollowStatus(writerId, isFollowing = true))
                store.writerMap.first { it[writerId]?.writer?.isFollowing == true }
                // Reading article 2 must also reach the article list held for the writer in
                // writerMap, not only the category lists.
                dispatcher.dispatch(ElvaRexAction.ReadArticle(ElvaRexArticleId(2)))
                val read = store.writerMap.first { it[writerId]?.articles?.get(1)?.isUnread == false }

                // Only the second article turns read; article 1 stays unread.
                assertEquals(listOf(true, false), read.getValue(writerId).articles.map { it.isUnread })
            }
        }
    }

    private companion object {
        val date: ZonedDateTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00")

        fun article(id: Int) = ElvaRexListItem.Article(
            ElvaRexArticleId(id), "title $id", Uri.parse("https://example.com/$id.png"), date, "publisher", rank = null,
        )

        fun writerArticle(id: Int) = ElvaRexWriterArticle(
            ElvaRexArticleId(id), "title $id", Uri.parse("https://example.com/$id.png"), date, "series", isUnread = true,
        )

        /**
         * Each category holds one article and starts with readableMore true, so an appended page
         * decides the final flag.
         */
        fun category(id: ElvaRexCategoryId, itemId: Int) =
            ElvaRexCategory(id, "name", "short", readableMore = true, items = listOf(article(itemId)))
    }
}
