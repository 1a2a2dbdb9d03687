/*
 * Tests how QuizStore turns dispatched quiz actions into its state flows. The cases are past
 * question pages, union question groups kept per category, clearing on logout, and the error
 * flows. The store gets a proxy repository that throws an IllegalStateException naming the method
 * on any call, so each expected value must come from the dispatched action alone. dispatchAndAwait
 * waits until the dispatcher has two subscribers, dispatches one action, and then blocks until the
 * chosen flow matches, with a five-second timeout. Tests that dispatch several actions chain these
 * calls, so each step is seen before the next action is sent.
 */
package com.m3.app.android.domain.quiz

import app.quiz.result.QuizUnionQuestionGroup
import app.quiz.result.QuizUnionQuestionGroupListItem
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizPastQuestions
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizStoreTest {
    private val dispatcher = Dispatcher()
    private val store = QuizStore(
        dispatcher,
        Proxy.newProxyInstance(QuizRepository::class.java.classLoader, arrayOf(QuizRepository::class.java)) { _, method, _ ->
            error("unused: ${method.name}")
        } as QuizRepository,
    )

    /**
     * Checks the subscriber count before each dispatch, so even the first action in a test reaches
     * the store's collectors.
     */
    private fun <T> dispatchAndAwait(action: QuizAction, state: Flow<T>, until: (T) -> Boolean): T = runBlocking {
        withTimeout(5_000) {
            dispatcher.events.subscriptionCount.first { it >= 2 }
            dispatcher.dispatch(action)
            state.first(until)
        }
    }

    @Test
    fun aFurtherPastPageIsAppendedAndAReorderReplacesTheList() {
        // Builds a past questions page with the given order, next page and question ids.
        fun page(order: QuizPastOrder, nextPage: Int?, vararg ids: Int) = QuizPastQuestions(order, ids.map(::question), nextPage)

        // The reorder sets an ascending page with questions 1 and 2 and a next page of 2.
        dispatchAndAwait(QuizAction.PastQuestionsReordered(page(QuizPastOrder.ANSWER_DATE_ASC, 2, 1, 2)), store.selectedQuiz) { it != null }
        // Traced: loading one more page with question 3 and no next page appends it, giving 1, 2,
        // 3 with nextPage null.
        val appended = dispatchAndAwait(QuizAction.PastQuestionsLoaded(page(QuizPastOrder.ANSWER_DATE_ASC, null, 3)), store.selectedQuiz) { it != null && it.nextPage == null }!!
        assertEquals(listOf(1, 2, 3), appended.questions.map { it.id.value })

        // A reorder replaces the list rather than appending, so only question 9 is left. The wait
        // is on the new order.
        val reordered = dispatchAndAwait(QuizAction.PastQuestionsReordered(page(QuizPastOrder.UPDATE_DATE_DESC, 2, 9)), store.selectedQuiz) { it?.order == QuizPastOrder.UPDATE_DATE_DESC }!!
        assertEquals(listOf(9), reordered.questions.map { it.id.value })
    }

    @Test
    fun unionGroupsAreReplacedByAFirstPageAndExtendedByTheNext() {
        // Builds groups in category 1 with no next offset.
        fun groups(vararg ids: Int) = QuizUnionQuestionGroupListItem(QuizCategoryId(1), ids.mapTo(ArrayList(), ::group), null)

        dispatchAndAwait(QuizAction.UnionQuestionGroupsLoaded(groups(1, 2)), store.unionGroups) { it.size == 2 }
        // The additional page is appended, so groups 1 and 2 become 1, 2, 3.
        val extended = dispatchAndAwait(QuizAction.AdditionalUnionQuestionGroupsLoaded(groups(3)), store.unionGroups) { it.size == 3 }
        assertEquals(listOf(1, 2, 3), extended.map { it.id.value })

        // A new first page replaces everything, leaving only group 7.
        val replaced = dispatchAndAwait(QuizAction.UnionQuestionGroupsLoaded(groups(7)), store.unionGroups) { it.size == 1 }
        assertEquals(7, replaced.single().id.value)
    }

    @Test
    fun unionGroupsAreKeptPerCategoryWithTheirNextOffset() {
        // Builds a group list for one category with its next offset.
        fun groups(category: Int, next: Int?, vararg ids: Int) =
            QuizUnionQuestionGroupListItem(QuizCategoryId(category), ids.mapTo(ArrayList(), ::group), next)

        // Category 1 gets groups 1 and 2 with next offset 2, and category 5 then gets group 8 with
        // no offset, so the map holds two keys.
        dispatchAndAwait(QuizAction.UnionQuestionGroupsLoaded(groups(1, 2, 1, 2)), store.unionQuestionGroupLists) { it.size == 1 }
        dispatchAndAwait(QuizAction.UnionQuestionGroupsLoaded(groups(5, null, 8)), store.unionQuestionGroupLists) { it.size == 2 }
        // The additional page for category 1 appends group 3 and sets its offset to null, while
        // category 5 keeps group 8.
        val lists = dispatchAndAwait(QuizAction.AdditionalUnionQuestionGroupsLoaded(groups(1, null, 3)), store.unionQuestionGroupLists) {
            it[QuizCategoryId(1)]?.nextOffset == null
        }
        assertEquals(listOf(1, 2, 3), lists.getValue(QuizCategoryId(1)).unionQuestionGroups.map { it.id.value })
        assertEquals(listOf(8), lists.getValue(QuizCategoryId(5)).unionQuestionGroups.map { it.id.value })
    }

    @Test
    fun aLogoutDropsThePastQuestionsOfThePreviousUser() {
        val past = QuizPastQuestions(QuizPastOrder.ANSWER_DATE_ASC, listOf(question(1)), null)
        dispatchAndAwait(QuizAction.PastQuestionsReordered(past), store.selectedQuiz) { it != null }

        runBlocking {
            withTimeout(5_000) {
                // Dispatched directly; after the logout selectedQuiz must go back to null.
                dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId = "doctor01"))
                store.selectedQuiz.first { it == null }
            }
        }
    }

    @Test
    fun onlyAListErrorReachesTheListErrors() = runBlocking {
        withTimeout(5_000) {
            dispatcher.events.subscriptionCount.first { it >= 2 }
            // Subscribes UNDISPATCHED before dispatching. The Like error is sent first, so the
            // first value received must be the List error, which shows that Like errors are
            // filtered out.
            val error = async(start = CoroutineStart.UNDISPATCHED) { store.listErrors.first() }
            dispatcher.dispatch(QuizAction.Error(AppException.Unknown("like"), QuizAction.ErrorLocation.Like))
            dispatcher.dispatch(QuizAction.Error(AppException.Unknown("list"), QuizAction.ErrorLocation.List))
            assertEquals("list", error.await().message)
        }
    }

    @Test
    fun anErrorIsReportedByItsMessage() = runBlocking {
        withTimeout(5_000) {
            dispatcher.events.subscriptionCount.first { it >= 2 }
            // errorEvents emits the exception's message, not the exception itself.
            val message = async(start = CoroutineStart.UNDISPATCHED) { store.errorEvents.first() }
            dispatcher.dispatch(QuizAction.Error(AppException.Unknown("offline"), QuizAction.ErrorLocation.List))
            assertEquals("offline", message.await())
        }
    }

    private companion object {
        /**
         * One fixed time used by every question and group built here.
         */
        val at: ZonedDateTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00")

        /**
         * Each question has a title built from its id and one answer choice; its other fields are
         * fixed.
         */
        fun question(id: Int) = QuizQuestion(
            QuizQuestionId(id), "q$id", at, null, 0, emptyList(), null, "body", listOf(QuizAnswerChoice(QuizAnswerChoiceId(1), 0, "a")),
        )

        /**
         * Each group has an action point of 1 and is neither cleared nor answered.
         */
        fun group(id: Int) = QuizUnionQuestionGroup(
            QuizUnionQuestionGroupId(id), "g$id", "s", Point.ActionPoint(1), null, at, 0, 0, 0, cleared = false, answered = false,
        )
    }
}
