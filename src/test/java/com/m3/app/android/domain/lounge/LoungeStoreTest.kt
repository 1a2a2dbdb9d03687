/*
 * Tests LoungeStore and LoungeActionCreator against a LoungeDataSource built as a
 * java.lang.reflect.Proxy. Each test names which calls are allowed and what they return. The proxy
 * records every call name, so a test can check whether a call was made. Every test maps
 * getCategoriesCache to null, and storeOn waits for two collectors before returning the store.
 */
package com.m3.app.android.domain.lounge

import android.net.Uri
import app.lounge.LoungeRecommendedCategoryItem
import app.lounge.LoungeTopic
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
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

@RunWith(RobolectricTestRunner::class)
class LoungeStoreTest {

    /** Answers the calls a test names; every other call fails the test. */
    private class FakeSource(val answers: Map<String, Any?>) {
        /**
         * Written from the proxy handler under a lock on the list itself, since the store may call
         * the source from other threads.
         */
        val calls = mutableListOf<String>()
        /**
         * Every interface method goes through this one handler, keyed only by method name, so
         * overloads and arguments are not told apart.
         */
        val source = Proxy.newProxyInstance(
            LoungeDataSource::class.java.classLoader,
            arrayOf(LoungeDataSource::class.java),
        ) { _, method, _ ->
            synchronized(calls) { calls += method.name }
            // The mapped value is returned as the method's result, so a suspend call completes at
            // once with it. A name missing from the map throws and fails the test.
            if (method.name in answers) answers[method.name] else error("unexpected ${method.name}")
        } as LoungeDataSource
    }

    private fun storeOn(dispatcher: Dispatcher, source: LoungeDataSource) = LoungeStore(dispatcher, source).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun aRecommendedPageIsAppendedOnlyToALoadedCategory() {
        val dispatcher = Dispatcher()
        val fake = FakeSource(mapOf("getCategoriesCache" to null, "getRecommendedCategoryItem" to Result.Success(page(listOf(1, 2), 20))))
        val store = storeOn(dispatcher, fake.source)
        val creator = LoungeActionCreator(dispatcher, fake.source)

        runBlocking {
            // Nothing is selected yet: an appended page is dropped.
            creator.execute(LoungeAction.RecommendedTopicsAppended(page(listOf(9), null)))
            // Loads the first page: topics 1 and 2, with next offset 20.
            creator.loadRecommendedCategoryItem()
            withTimeout(5_000) { store.selectedGroup.first { it != null } }
            creator.execute(LoungeAction.RecommendedTopicsAppended(page(listOf(3), null)))
            // Topic 9 is absent and topic 3 follows 1 and 2. The appended page's null offset
            // replaces 20.
            val merged = withTimeout(5_000) { store.selectedGroup.first { it!!.topics.size == 3 } }!!
            assertEquals(listOf("1", "2", "3"), merged.topics.map { it.id.value })
            assertEquals(null, merged.nextOffset)
        }
    }

    @Test
    fun aTooLongNicknameIsReportedToTheRegistrationScreenWithoutARequest() {
        val dispatcher = Dispatcher()
        val fake = FakeSource(mapOf("getCategoriesCache" to null))
        val store = storeOn(dispatcher, fake.source)
        val creator = LoungeActionCreator(dispatcher, fake.source)

        val error = runBlocking {
            withTimeout(5_000) {
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.hideEventFlow.first() }
                // A 33-character nickname must be rejected as too long and reported on
                // hideEventFlow.
                creator.registerNickname(Nickname("a".repeat(33), false))
                error.await()
            }
        }
        assertTrue(error is AppException.Community.Validation.NicknameTooLong)
        // registerNickname is not in the map, so reaching it would also have thrown; the call list
        // confirms it was never tried.
        assertTrue("registerNickname" !in fake.calls)
    }

    @Test
    fun loadedCategoriesAreSavedAndLogoutClearsCacheAndState() {
        val dispatcher = Dispatcher()
        val categories = listOf(LoungeCategory(LoungeCategoryId.Recommended, "recommended", "r"))
        val fake = FakeSource(
            mapOf(
                "getCategoriesCache" to null,
                "getAllCategories" to Result.Success(categories),
                "updateCategoriesCache" to Unit,
                "clearCache" to Unit,
            ),
        )
        val store = storeOn(dispatcher, fake.source)
        val creator = LoungeActionCreator(dispatcher, fake.source)

        runBlocking {
            creator.loadAllCategories()
            withTimeout(5_000) { store.categoryStates.first { it == categories } }
            // The store saves after it publishes, so the save is awaited.
            withTimeout(5_000) { while (synchronized(fake.calls) { "updateCategoriesCache" !in fake.calls }) kotlinx.coroutines.delay(10) }
            // Logout must both empty the published categories and call clearCache on the source.
            dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(null))
            withTimeout(5_000) { store.categoryStates.first { it.isEmpty() } }
        }
        // Both names in the call list show that the save and the clear reached the source.
        assertTrue(fake.calls.containsAll(listOf("updateCategoriesCache", "clearCache")))
    }

    private companion object {
        /**
         * Builds a recommended page from topic ids. Tests compare each topic by the string form of
         * its id.
         */
        fun page(ids: List<Int>, nextOffset: Int?) = LoungeRecommendedCategoryItem(
            topics = ids.map { topic(it) },
            nextOffset = nextOffset,
        )

        fun topic(id: Int) = LoungeTopic(
            LoungeTopicId(id.toString()), "title $id", "group", 0, 0, 0,
            ZonedDateTime.parse("2024-04-01T10:00:00+09:00"), Uri.parse("https://example.com/$id"),
        )
    }
}
