/*
 * Checks that BraviRoActionCreator asks the repository for the page that follows the given
 * category's last item, then dispatches that page as an AdditionalItemsLoaded action. The fake
 * repository records the lastItemId it receives and answers with a one-item page. The conference
 * repository is a proxy that throws on any call, so the test also fails if loading more items
 * touches it. The collector subscribes to the dispatcher before the creator is called, so the
 * action cannot pass unseen.
 */
package com.m3.app.android.domain.braviro

import app.braviro.BraviRoAdditionalListItems
import app.braviro.BraviRoDetailItem
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.ConferenceRepository
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BraviRoActionCreatorTest {

    /**
     * Records the id passed to getAdditionalListItems. The other methods do nothing, answer null,
     * or throw if the creator calls them.
     */
    private class FakeRepository : BraviRoRepository {
        var requestedAfter: BraviRoItemId? = null
        override suspend fun updateCategoriesCache(items: List<BraviRoCategory>) {}
        override suspend fun getAllCategoriesCache(): List<BraviRoCategory>? = null
        override suspend fun clearAll() {}
        override suspend fun getAllCategories(): Result<List<BraviRoCategory>> = error("unused")
        override suspend fun getDetailItem(id: BraviRoItemId, isConferenceEnable: Boolean): Result<BraviRoDetailItem> = error("unused")
        override suspend fun getAdditionalListItems(categoryId: BraviRoCategoryId, lastItemId: BraviRoItemId, pageSize: Int): Result<BraviRoAdditionalListItems> {
            requestedAfter = lastItemId
            return Result.Success(BraviRoAdditionalListItems(listOf(item(9)), readableMore = false))
        }
    }

    /**
     * A dynamic proxy that implements ConferenceRepository and throws with the method's name on
     * every call.
     */
    private val conference = Proxy.newProxyInstance(ConferenceRepository::class.java.classLoader, arrayOf(ConferenceRepository::class.java)) { _, method, _ ->
        error("unused: ${method.name}")
    } as ConferenceRepository

    @Test
    fun theNextPageIsRequestedAfterTheCategorysLastItem() = runBlocking {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val creator = BraviRoActionCreator(dispatcher, repository, conference)
        val category = BraviRoCategory(BraviRoCategoryId.ValueOne, "name", "short", true, listOf(item(1), item(2)))

        // The timeout turns a lost action into a test failure instead of a hang.
        val loaded = withTimeout(5_000) {
            // UNDISPATCHED runs the block up to its first suspension at once, so the collector is
            // already subscribed when loadAdditionalListItems dispatches.
            val action = async(start = CoroutineStart.UNDISPATCHED) {
                dispatcher.events.filterIsInstance<BraviRoAction.AdditionalItemsLoaded>().first()
            }
            creator.loadAdditionalListItems(category, number = 20)
            action.await()
        }

        // The category holds items 1 and 2, so the request must name item 2, its last one.
        assertEquals(BraviRoItemId.Article(BraviRoArticleId(2)), repository.requestedAfter)
        assertEquals(BraviRoCategoryId.ValueOne, loaded.categoryId)
        assertEquals(listOf(item(9)), loaded.additionalItems.items)
    }

    private companion object {
        fun item(id: Int) = BraviRoListItem(
            BraviRoItemId.Article(BraviRoArticleId(id)), BraviRoNewsCategoryId.Article, "title", "publisher", null, null,
        )
    }
}
