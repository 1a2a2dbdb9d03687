/*
 * Tests ConferenceStore with ConferenceActionCreator over a proxy repository whose answers are
 * functions of the call's arguments, looked up by method name. The tests cover three behaviours. A
 * category's next page is appended with unread counts, and a page whose number no longer matches
 * is dropped. Search pages for the same words are merged, while a new word replaces them. A
 * rejected topic post is reported on errorPost. Actions reach the store either through creator
 * methods that call the repository or directly through execute, and each store subscribes to the
 * dispatcher before anything is dispatched.
 */
package com.m3.app.android.domain.conference

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.model.ConferenceAdditionalItems
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConferenceStoreTest {

    /** Answers the calls a test names (a function of the call's arguments); others fail. */
    private fun repository(answers: Map<String, (Array<Any?>) -> Any?>) = Proxy.newProxyInstance(
        ConferenceRepository::class.java.classLoader,
        arrayOf(ConferenceRepository::class.java),
    ) { _, method, args ->
        val answer = answers[method.name] ?: error("unexpected ${method.name}")
        // Calls without arguments get null args, which are replaced by an empty array.
        answer(args ?: emptyArray())
    } as ConferenceRepository

    /**
     * Waits until at least two collectors listen, so no action dispatched afterwards is lost.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: ConferenceRepository) = ConferenceStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun onlyTheExpectedPageIsAppendedWithUnreadCounts() {
        val dispatcher = Dispatcher()
        val repository = repository(
            mapOf(
                "getAllCategoriesCache" to { _ -> listOf(category(readableMore = true, ids = listOf(1))) },
                "getAdditionalListItems" to { _ -> Result.Success(ConferenceAdditionalItems(listOf(item(2, comments = 5)), hasNext = false)) },
                "getReadCommentsCount" to { _ -> Result.Success(3) },
                "updateCategoriesCache" to { _ -> Unit },
            ),
        )
        val store = storeOn(dispatcher, repository)
        val creator = ConferenceActionCreator(dispatcher, repository)
        val loaded = runBlocking { withTimeout(5_000) { store.categories.first { it.isNotEmpty() } } }

        // The cached category was built with 2 as its next page, so the creator loads page 2.
        creator.loadAdditionalListItems(loaded[0])
        // Item 1 plus item 2 from the page makes two, which marks the append as done.
        val appended = runBlocking { withTimeout(5_000) { store.categories.first { it[0].items.size == 2 } } }[0]
        assertEquals(listOf(1, 2), appended.items.map { it.id.value })
        assertEquals(2, appended.items[1].unreadCount)
        // The next page moves from 2 to 3, and readableMore takes the page's hasNext of false.
        assertEquals(3, appended.nextPageNum)
        assertEquals(false, appended.readableMore)

        // A repeated page 2 no longer matches the expected page 3 and is dropped.
        runBlocking {
            // A page numbered 2 is dispatched directly, without the repository, while the category
            // now expects page 3.
            creator.execute(ConferenceAction.CategoryTopicsLoaded(ConferenceCategoryId.Top, 2, ConferenceAdditionalItems(listOf(item(9, 0)), true)))
            // SearchCleared is dispatched next and awaited through searchState. The test takes its
            // arrival as showing that the earlier page action was handled first.
            creator.execute(ConferenceAction.SearchCleared)
            withTimeout(5_000) { store.searchState.first { it == null } }
        }
        // Item 9 is absent, so the stale page changed nothing.
        assertEquals(listOf(1, 2), store.categories.value[0].items.map { it.id.value })
    }

    @Test
    fun searchPagesOfTheSameWordsAreMergedAndAnotherWordStartsOver() {
        val dispatcher = Dispatcher()
        // The store's repository answers only the cache read, with null. The creator's repository
        // answers nothing, so any repository call made through execute would fail.
        val store = storeOn(dispatcher, repository(mapOf("getAllCategoriesCache" to { _ -> null })))
        val creator = ConferenceActionCreator(dispatcher, repository(emptyMap()))

        runBlocking {
            // Two pages for the word "a", page 1 and then page 2.
            creator.execute(ConferenceAction.SearchResultsLoaded(results("a", 1), 1))
            creator.execute(ConferenceAction.SearchResultsLoaded(results("a", 2), 2))
            val merged = withTimeout(5_000) { store.searchState.first { it?.topics?.size == 2 } }!!
            // After page 2 has been merged, the next page is 3.
            assertEquals(3, merged.nextPageNum)
            // A page 1 for another word replaces the merged results instead of adding to them, as
            // the single topic 7 shows.
            creator.execute(ConferenceAction.SearchResultsLoaded(results("b", 7), 1))
            val other = withTimeout(5_000) { store.searchState.first { it?.searchWords == "b" } }!!
            assertEquals(listOf(7), other.topics.map { it.commentId })
        }
    }

    @Test
    fun aFailedPostIsReportedOnThePostTopicErrorFlow() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher, repository(mapOf("getAllCategoriesCache" to { _ -> null })))
        val creator = ConferenceActionCreator(dispatcher, repository(emptyMap()))

        val error = runBlocking {
            withTimeout(5_000) {
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errorPost.first() }
                // An empty nickname, which the test expects to be rejected as NicknameTooShort.
                creator.postTopic(
                    com.m3.app.android.domain.common.Nickname("", false), "title", "body", arrayListOf(), 1,
                    com.m3.app.android.domain.conference.model.ConferenceQuestionType.General, false, null,
                )
                error.await()
            }
        }
        // Only the exception's class is compared, because the test does not hold the instance that
        // was emitted.
        assertEquals(AppException.Conference.Validation.NicknameTooShort::class, error::class)
    }

    private companion object {
        fun item(id: Int, comments: Int) = ConferenceListItem(ConferenceTopicId(id), "t$id", comments, null, 0, 0, null)

        fun category(readableMore: Boolean, ids: List<Int>) = ConferenceCategory(
            ConferenceCategoryId.Top, "top", "t", readableMore, 2, ids.map { item(it, 0) },
        )

        /**
         * Builds one-result search pages that differ only in their words and comment id.
         */
        fun results(words: String, commentId: Int) = ConferenceSearchResults(
            words, 10, true,
            listOf(ConferenceSearchResults.ConferenceSearchResult(null, commentId, null, "", null, null, null, null)), 2,
        )
    }
}
