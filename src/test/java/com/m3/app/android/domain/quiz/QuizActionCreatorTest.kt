/*
 * Tests which actions QuizActionCreator dispatches for each repository answer. The repository is a
 * Java dynamic proxy, so one lambda chooses the answer by method name. The proxy also records
 * every call as its name followed by its arguments in brackets. The actionsUntil helper subscribes
 * to the dispatcher's events before the creator is called, and it collects every action up to the
 * first one that matches. Each test then checks the actions and the recorded calls.
 */
package com.m3.app.android.domain.quiz

import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizQuestionResultItem
import app.quiz.result.QuizUnionQuestionGroupListItem
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.quiz.model.QuizCategory
import com.m3.app.android.domain.quiz.model.QuizCategoryId
import com.m3.app.android.domain.quiz.model.QuizCategoryType
import com.m3.app.android.domain.quiz.model.QuizDiseaseId
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizQuestionResultParameter
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizActionCreatorTest {
    private val dispatcher = Dispatcher()
    private val calls = mutableListOf<String>()

    /**
     * The proxy drops the last argument, which is the continuation a suspend method receives when
     * called through a proxy, so a recorded call shows only the real arguments.
     */
    private fun creator(answer: (String) -> Result<*>) = QuizActionCreator(
        dispatcher,
        Proxy.newProxyInstance(QuizRepository::class.java.classLoader, arrayOf(QuizRepository::class.java)) { _, method, args ->
            synchronized(calls) { calls += "${method.name}${args.orEmpty().dropLast(1)}" }
            answer(method.name)
        } as QuizRepository,
    )

    /** Runs [start] and collects the dispatched actions until one matches [last]. */
    private fun actionsUntil(start: () -> Unit, last: (Action) -> Boolean): List<Action> = runBlocking {
        withTimeout(5_000) {
            val seen = mutableListOf<Action>()
            val done = async(start = CoroutineStart.UNDISPATCHED) { dispatcher.events.onEach { seen += it }.first(last) }
            start()
            done.await()
            seen
        }
    }

    @Test
    fun loadedCategoriesAreDispatchedAndAReviewCategoryLoadsItsFirstGroups() {
        // A Review category with id 4, so loading the categories also loads its first union
        // groups.
        val review = QuizCategory(QuizCategoryId(4), "review", "r", QuizCategoryType.Review, QuizGenre("g"))
        val creator = creator { name ->
            when (name) {
                "loadCategories" -> Result.Success(listOf(review))
                "loadUnionQuestionGroups" -> Result.Success(QuizUnionQuestionGroupListItem(QuizCategoryId(4), ArrayList(), null))
                else -> Result.Success(emptyList<Any>())
            }
        }

        val actions = actionsUntil({ creator.updateAllCategories() }) { it is QuizAction.UnionQuestionGroupsLoaded }

        assertTrue(QuizAction.CategoriesUpdated(listOf(review)) in actions)
        // The recorded arguments are 4, 0 and 20: the review category id and the two other
        // arguments of the first groups request.
        assertTrue("loadUnionQuestionGroups[4, 0, 20]" in calls)
    }

    @Test
    fun aFailedCategoryLoadIsAListError() {
        val offline = AppException.Network()
        // Only loadCategories fails, with a network error; every other call answers an empty list.
        val creator = creator { name -> if (name == "loadCategories") Result.Failure<Any>(offline) else Result.Success(emptyList<Any>()) }

        val actions = actionsUntil({ creator.updateAllCategories() }) { it is QuizAction.Error }

        // The error is the last action, because collecting stops there, and it is placed at the
        // List location.
        assertEquals(QuizAction.Error(offline, QuizAction.ErrorLocation.List), actions.last())
        assertFalse(actions.any { it is QuizAction.CategoriesUpdated })
    }

    @Test
    fun noRecommendedQuestionsIsAQuestionsErrorAfterTheListWasCleared() {
        // Every call answers an empty list, including the recommended questions.
        val creator = creator { Result.Success(emptyList<Any>()) }

        val actions = actionsUntil({ creator.loadQuestions(QuizQuestionParameter.Recommend(QuizDiseaseId(3))) }) { it is QuizAction.Error }

        // The empty QuestionsLoaded comes first, so the list is cleared before the error is
        // reported.
        assertEquals(QuizAction.QuestionsLoaded(emptyList()), actions.first())
        val error = actions.last() as QuizAction.Error
        assertTrue(error.cause is AppException.Quiz.EmptyDiseaseQuestions)
        assertSame(QuizAction.ErrorLocation.Questions, error.location)
        // The disease id is a value class, so the method's JVM name carries a suffix.
        assertTrue(calls.single().startsWith("loadRecommendedQuestions") && calls.single().endsWith("[3]"))
    }

    @Test
    fun answeringRecommendedQuestionsReloadsTheRecommendedDiseases() {
        // One disease with id 11. Any other call answers an empty question result.
        val diseases = listOf(QuizDiseaseItem(QuizDiseaseId(11), "糖尿病", true))
        val creator = creator { name ->
            if (name == "loadRecommendedDiseaseItems") Result.Success(diseases)
            else Result.Success(QuizQuestionResultItem(null, emptyList(), emptyList()))
        }

        val actions = actionsUntil({ creator.loadQuestionResult(QuizQuestionResultParameter.Recommend(QuizDiseaseId(11), emptyList())) }) {
            it is QuizAction.RecommendedDiseaseItemsLoaded
        }

        // Answering recommended questions ends by dispatching the diseases returned by
        // loadRecommendedDiseaseItems.
        assertEquals(QuizAction.RecommendedDiseaseItemsLoaded(diseases), actions.last())
    }
}
