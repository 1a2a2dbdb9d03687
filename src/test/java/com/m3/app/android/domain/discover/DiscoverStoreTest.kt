/*
 * Exercises DiscoverStore through DiscoverActionCreator and through direct dispatches on a shared
 * Dispatcher, with FakeCache supplying the full contents list and the top list. updateAllContents
 * fills detailItems from getContents and items from getTopContents. The store then writes the full
 * list back through updateContentsCache. Later read or answered actions from other features mark
 * matching entries in both lists. Failures go to two flows: a failed list load to errorEventsFlow,
 * and a failed link conversion in navigateToDetail to loadEventsFlow.
 */
package com.m3.app.android.domain.discover

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverDorranexContent
import app.discover.content.DiscoverObrivioContent
import app.discover.content.ItemBadge
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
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
class DiscoverStoreTest {

    private class FakeCache(
        private val contents: Result<List<DiscoverContent>>,
        private val top: Result<List<DiscoverContent>> = Result.Success(emptyList()),
    ) : DiscoverCache {
        @Volatile var saved: List<DiscoverContent>? = null
        override suspend fun getContents() = contents
        override suspend fun getTopContents() = top
        override suspend fun getContentsCache(): List<DiscoverContent>? = null
        override suspend fun updateContentsCache(list: List<DiscoverContent>) { saved = list }
        override suspend fun clearCache() {}
    }

    private fun storeOn(dispatcher: Dispatcher, cache: DiscoverCache) = DiscoverStore(dispatcher, cache).also {
        // Five is the least number of subscriptions this test expects the store to open.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 5 } } }
    }

    /**
     * Each call builds a new creator on the same dispatcher and cache. app defaults to UnusedApp,
     * which throws if any link conversion is attempted.
     */
    private fun creator(dispatcher: Dispatcher, cache: DiscoverCache, app: AppRepository = UnusedApp) =
        DiscoverActionCreator(dispatcher, app, cache, DeepLinkDispatcher(emptyList(), emptyList()))

    @Test
    fun loadedContentsAreShownCachedAndAReadMessageIsMarkedInBothLists() {
        val dispatcher = Dispatcher()
        val contents = listOf(dorranex("1"), dorranex("2"), obrivio("1"))
        val cache = FakeCache(Result.Success(contents), top = Result.Success(listOf(dorranex("1"))))
        val store = storeOn(dispatcher, cache)

        creator(dispatcher, cache).updateAllContents()
        runBlocking { withTimeout(5_000) { store.detailItems.first { it.size == 3 } } }
        // The top list holds one item, dorranex(1), the same entry the refresh below marks, so
        // both lists can be checked.
        runBlocking { withTimeout(5_000) { store.items.first { it.size == 1 } } }
        // The store saves after it publishes, so the save is awaited.
        runBlocking { withTimeout(5_000) { while (cache.saved != contents) kotlinx.coroutines.delay(10) } }

        // Dispatched directly, without a creator. Body id 1 matches dorranex(1), and by raw string
        // obrivio(1) as well.
        runBlocking { dispatcher.dispatch(DorranexAction.DorranexRefreshAction("mr", "1")) }
        val detail = runBlocking { withTimeout(5_000) { store.detailItems.first { (it[0] as DiscoverDorranexContent).hasRead } } }

        // Only the Dorranex content with that id is marked; an Obrivio content with the same raw id is not.
        assertEquals(listOf(true, false), detail.take(2).map { (it as DiscoverDorranexContent).hasRead })
        assertEquals(false, (detail[2] as DiscoverObrivioContent).hasRead)
        // The top list, which holds only dorranex(1), must show the same read mark.
        runBlocking { withTimeout(5_000) { store.items.first { (it[0] as DiscoverDorranexContent).hasRead } } }
    }

    @Test
    fun aFailedListLoadIsReportedOnTheErrorFlowAndAFailedLinkOnTheLoadFlow() {
        val dispatcher = Dispatcher()
        val failure = AppException.Unknown("offline")
        val cache = FakeCache(Result.Failure(failure))
        val store = storeOn(dispatcher, cache)
        // Delegates to UnusedApp except for fetchByNameAndUrl, which fails with the same exception
        // as the list load, so both flows are checked against one value.
        val failingApp = object : AppRepository by UnusedApp {
            override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = Result.Failure(failure)
        }

        val (listError, linkError) = runBlocking {
            withTimeout(5_000) {
                // Both collectors start UNDISPATCHED, so they are listening before either creator
                // call emits.
                val list = async(start = CoroutineStart.UNDISPATCHED) { store.errorEventsFlow.first() }
                val link = async(start = CoroutineStart.UNDISPATCHED) { store.loadEventsFlow.first() }
                creator(dispatcher, cache).updateAllContents()
                // navigateToDetail is expected to call fetchByNameAndUrl for this URI; a call to
                // any other member of the repository would throw.
                creator(dispatcher, cache, failingApp).navigateToDetail(Uri.parse("https://example.com/x"), null)
                list.await() to link.await()
            }
        }
        assertEquals(failure, listError)
        assertEquals(failure, linkError)
    }

    @Test
    fun aMarkedOnePointDetailIsNoLongerToBeAnsweredInBothLists() {
        val dispatcher = Dispatcher()
        val contents = listOf(opd(1), opd(2))
        val cache = FakeCache(Result.Success(contents), top = Result.Success(listOf(opd(1))))
        val store = storeOn(dispatcher, cache)
        creator(dispatcher, cache).updateAllContents()
        runBlocking { withTimeout(5_000) { store.detailItems.first { it.size == 2 } } }
        runBlocking { withTimeout(5_000) { store.items.first { it.size == 1 } } }

        // MarkAsRead(1) comes from the one-point-detail feature. It should clear notAnsweredYet on
        // opd(1) in both lists and leave opd(2) untouched.
        runBlocking { dispatcher.dispatch(OnePointDetailAction.MarkAsRead(1)) }
        val detail = runBlocking { withTimeout(5_000) { store.detailItems.first { !(it[0] as ItemBadge).notAnsweredYet } } }
        assertEquals(true, (detail[1] as ItemBadge).notAnsweredYet)
        runBlocking { withTimeout(5_000) { store.items.first { !(it[0] as ItemBadge).notAnsweredYet } } }
    }

    /**
     * The fixtures share one fixed time and put the id in their URL, so entries with different ids
     * differ.
     */
    private companion object {
        val TIME: ZonedDateTime = ZonedDateTime.parse("2024-04-01T10:00:00+09:00")

        fun dorranex(id: String) = DiscoverDorranexContent(
            DorranexMessageBodyId(id), "title", TIME, null, null, "label", false, Uri.parse("https://example.com/d$id"),
        )

        fun obrivio(id: String) = DiscoverObrivioContent(
            ObrivioMessageBodyId(id), "title", TIME, null, null, false, Uri.parse("https://example.com/o$id"),
        )

        /**
         * Built with notAnsweredYet true, the field the third test expects MarkAsRead to clear.
         */
        fun opd(id: Int) = ItemBadge(
            OnePointDetailEDetailId(id), null, Uri.parse("https://example.com/p$id"), null, "name", "until", TIME, true,
        )

        /**
         * Every member throws, so a test that reaches the app repository without supplying its own
         * fails.
         */
        val UnusedApp = object : AppRepository {
            override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
            override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
            override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
            override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
        }
    }
}
