/*
 * Checks DorranexStore as fed by DorranexActionCreator over one Dispatcher. It covers category
 * lists and extra pages, message details indexed by MR and body id, and a failed bulk
 * registration. FakeRepository returns two categories, one extra page with a single header, a
 * fixed detail for any getMrMessage call, and a configurable registerAllMr result. It also records
 * the cached categories and the detail calls. Each test builds the store, waits for its
 * subscriptions, makes one creator call, and awaits the matching store value under a five-second
 * timeout.
 */
package com.m3.app.android.domain.dorranex

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.dorranex.convert.DorranexDetailItem
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.model.DorranexAdditionalListItems
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrMessageListItems
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse
import com.m3.app.android.domain.dorranex.model.UnreadZeroBannerType
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class DorranexStoreTest {

    /**
     * registerAll defaults to a success, so only the failure test needs to pass a value.
     */
    private class FakeRepository(
        private val registerAll: Result<List<String>> = Result.Success(listOf("1")),
    ) : DorranexRepository {
        @Volatile var cached: List<DorranexCategory>? = null
        /**
         * Each getMrMessage call appends its mr id and body id, so the test can confirm exactly
         * one fetch with the right keys.
         */
        var mrMessageCalls = mutableListOf<Pair<String, String>>()

        override suspend fun getAllCategories(): Result<List<DorranexCategory>> =
            Result.Success(listOf(category(DorranexCategoryId.Latest, "a"), category(DorranexCategoryId.M3, "b")))
        /**
         * Returns the same single header c for any category and anchors, with readableMore false,
         * which the first test expects to replace the category's initial true.
         */
        override suspend fun getAdditionalListItems(id: DorranexCategoryId, dorranexMessageHeaderId: String?, myDorranexMessageHeaderId: String?) =
            Result.Success(DorranexAdditionalListItems(listOf(DorranexListItem.Header("c")), readableMore = false))
        override suspend fun getMrMessageList(mrId: String, time: ZonedDateTime?): Result<DorranexMrMessageListItems> = error("unused")
        override suspend fun getMyMrMessageList(mrId: String, myDorranexMessageHeaderId: String?): Result<DorranexMrMessageListItems> = error("unused")
        override suspend fun getMrMessage(type: DorranexMessageType, mrId: String, bodyId: String, parameter: ProjectPerformanceParameter): Result<DorranexDetailItem> {
            mrMessageCalls += mrId to bodyId
            return Result.Success(DETAIL)
        }
        override suspend fun getMyMrMessage(type: DorranexMessageType, bodyId: String, parameter: ProjectPerformanceParameter): Result<DorranexDetailItem> = error("unused")
        override suspend fun registerMyMr(mrId: String, bodyId: String?, parameter: ProjectPerformanceParameter): Result<DorranexRegisterResponse> = error("unused")
        override suspend fun registerMr(mrId: String, bodyId: String?, parameter: ProjectPerformanceParameter): Result<DorranexRegisterResponse> = error("unused")
        override suspend fun registerAllMr(list: List<DorranexMrId>, parameter: ProjectPerformanceParameter) = registerAll
        override suspend fun updateCategoriesCache(categories: List<DorranexCategory>) { cached = categories }
        override suspend fun getCategoriesCache(): List<DorranexCategory>? = null
        override suspend fun clearCategories() {}
    }

    private fun storeOn(dispatcher: Dispatcher, repository: DorranexRepository) = DorranexStore(dispatcher, repository).also {
        // Three is the least number of subscriptions this test expects the store to open.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 3 } } }
    }

    /**
     * The navigation dependencies get an app repository that throws on any call and a deep-link
     * dispatcher with no parsers.
     */
    private fun creator(dispatcher: Dispatcher, repository: DorranexRepository) =
        DorranexActionCreator(dispatcher, FakeAppRepository, repository, DeepLinkDispatcher(emptyList(), emptyList()))

    @Test
    fun aLoadedPageIsAppendedToItsCategoryOnlyAndCached() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = storeOn(dispatcher, repository)
        val creator = creator(dispatcher, repository)

        creator.updateAllCategories()
        runBlocking { withTimeout(5_000) { store.categories.first { it.size == 2 } } }
        // The page is requested for M3, the second category, with both header anchors null.
        creator.loadAdditionalListItems(DorranexCategoryId.M3, null, null)
        // The wait ends once M3 holds two items: its original header b plus the appended c.
        val categories = runBlocking { withTimeout(5_000) { store.categories.first { it[1].messages.size == 2 } } }

        // The Latest category must still hold only header a, which shows the page went to M3
        // alone.
        assertEquals(listOf(DorranexListItem.Header("a")), categories[0].messages)
        assertEquals(listOf(DorranexListItem.Header("b"), DorranexListItem.Header("c")), categories[1].messages)
        // readableMore takes the page's value, false, in place of the category's initial true.
        assertEquals(false, categories[1].readableMore)
        // The store caches after it publishes, so the cache write is awaited.
        runBlocking { withTimeout(5_000) { while (repository.cached != categories) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aLoadedMessageDetailIsKeptUnderItsMrAndBody() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = storeOn(dispatcher, repository)
        // Positional arguments: message type EDetail, MR type MR, mr id mr1, body id b1, and a
        // false flag.
        val parameter = DorranexMessageDetailParameter(
            DorranexMessageType.EDetail, DorranexMrType.MR, DorranexMrId("mr1"), DorranexMessageBodyId("b1"), false,
        )

        creator(dispatcher, repository).loadDetailItem(parameter, ProjectPerformanceParameter("p"))
        // currentCategory maps an mr id to a map from body id to detail; the first non-empty value
        // is the loaded one.
        val details = runBlocking { withTimeout(5_000) { store.currentCategory.first { it.isNotEmpty() } } }

        assertEquals(DETAIL, details[DorranexMrId("mr1")]?.get(DorranexMessageBodyId("b1")))
        // getMrMessage ran once, with the plain string ids; getMyMrMessage would have thrown.
        assertEquals(listOf("mr1" to "b1"), repository.mrMessageCalls)
    }

    @Test
    fun aFailedRegisterAllIsReportedAsARegisterErrorWithoutReload() {
        val dispatcher = Dispatcher()
        val failure = AppException.Unknown("offline")
        val repository = FakeRepository(registerAll = Result.Failure(failure))
        val store = storeOn(dispatcher, repository)

        val reported = runBlocking {
            withTimeout(5_000) {
                // Collection begins before registerAllMr runs, so the error cannot be emitted
                // unseen.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.registerErrors.first() }
                creator(dispatcher, repository).registerAllMr(arrayListOf(DorranexMrId("mr1")), ProjectPerformanceParameter("p"))
                error.await()
            }
        }
        assertEquals(failure, reported)
        // No categories were ever loaded, so an empty list shows that no reload followed the
        // failure.
        assertTrue(store.categories.value.isEmpty())
    }

    private companion object {
        /**
         * One fixed detail, returned for every getMrMessage call and compared by equality in the
         * second test.
         */
        val DETAIL = DorranexDetailItem(
            Uri.parse("https://example.com/mr.png"), null, "mr", "company", ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
            null, null, "title", Uri.parse("https://example.com/m"), UnreadZeroBannerType.NONE,
        )

        /**
         * Each category starts with a single header carrying title and with readableMore true, so
         * an appended page must change it.
         */
        fun category(id: DorranexCategoryId, title: String) =
            DorranexCategory(id, "name", "short", listOf(DorranexListItem.Header(title)), 0, readableMore = true)

        /** Only the load paths run here; navigation is not used. */
        val FakeAppRepository = object : AppRepository {
            override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
            override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
            override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
            override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
        }
    }
}
