/*
 * Checks TriviaRepositoryImpl.fetchTrivia over a fake TriviaApi built from a lambda in each test.
 * The answer is expected to be the first choice in the response, while the choices list keeps all
 * of them. An empty choice list gives Result.Failure, and so does an HTTP 404, the latter with
 * AppException.Api.NotFound.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import app.api.TriviaApi
import app.trivia.model.TriviaChoiceJson
import app.trivia.model.TriviaContentJson
import app.trivia.model.TriviaQuestionJson
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.trivia.TriviaChoiceId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class TriviaRepositoryImplTest {
    /**
     * Each pair is a choice's id and text, in the order the response will list them.
     */
    private fun content(vararg choices: Pair<String, String>) = TriviaContentJson(
        question = TriviaQuestionJson(
            id = "q1",
            question = "Which?",
            choices = choices.map { TriviaChoiceJson(it.first, it.second) },
            explanation = "because",
            thumbnailUrl = Uri.parse("https://img.example/q1.png"),
        ),
        startDateTime = ZonedDateTime.parse("2024-04-01T09:00:00+09:00"),
    )

    /**
     * The lambda gets the requested question id and may return content or throw, and fetchTrivia
     * calls it once per fetch.
     */
    private fun repository(answer: (String) -> TriviaContentJson) = TriviaRepositoryImpl(object : TriviaApi {
        override suspend fun getQuestion(questionId: String) = answer(questionId)
    })

    @Test
    fun theFirstChoiceOfTheResponseIsTheAnswer() = runBlocking {
        val result = repository { content("c1" to "right", "c2" to "wrong", "c3" to "also wrong") }.fetchTrivia("q1")
        val item = (result as Result.Success).value
        // c1 is first in the response, so it becomes the answer with its text "right".
        assertEquals(TriviaChoiceId("c1"), item.answer.id)
        assertEquals("right", item.answer.text)
        // The choices are compared as a set, so this checks that all three are present and not
        // their order.
        assertEquals(setOf("c1", "c2", "c3"), item.choices.map { it.id.value }.toSet())
    }

    @Test
    fun noChoicesOrAnHttpErrorComeBackAsFailure() = runBlocking {
        // With no choices there is no first choice to take as the answer, and the result is
        // expected to be a Failure.
        assertTrue(repository { content() }.fetchTrivia("q1") is Result.Failure)
        val notFound = repository { throw HttpException(Response.error<Any>(404, "".toResponseBody())) }
            .fetchTrivia("q1")
        // A 404 from the API is expected to map to the NotFound subtype.
        assertTrue((notFound as Result.Failure).cause is AppException.Api.NotFound)
    }
}
