/*
 * Checks QuizRepositoryImpl in two ways. The first runs over a reflective proxy of QuizService
 * whose answers are chosen by method name. The second runs over a real Retrofit client talking to
 * a local HttpServer. The proxy test checks mapping, category filtering, offset and page
 * arithmetic, and the dropping of elements that do not parse. The HTTP test checks request paths
 * and query strings, and that a 503 becomes AppException.Api.Server. calls records each proxied
 * method with its arguments, so argument order can be asserted.
 */
package com.m3.app.android.infra.repository

import api.model.quiz.QuizAnswerOptionJson
import api.model.quiz.QuizCategoriesJson
import api.model.quiz.QuizCategoryJson
import api.model.quiz.QuizQuestionJson
import api.model.quiz.QuizUnionQuestionGroupJson
import api.model.quiz.QuizUnionQuestionGroupsJson
import app.api.QuizService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.quiz.model.QuizCategoryType
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.infra.api.json
import java.lang.reflect.Proxy
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizRepositoryImplTest {
    private val calls = mutableListOf<String>()

    /**
     * Suspend methods reach the proxy with a Continuation as the last argument, which dropLast(1)
     * removes. params therefore holds only the declared arguments. A value returned without
     * suspending completes the call, so the answer's result is returned directly.
     */
    private fun service(answer: (String, List<Any?>) -> Any?) =
        Proxy.newProxyInstance(QuizService::class.java.classLoader, arrayOf(QuizService::class.java)) { _, method, args ->
            val params = args.orEmpty().dropLast(1)
            // The list's toString gives the form name[a, b], which is what the later contains and
            // last checks compare against.
            calls += "${method.name}$params"
            answer(method.name, params)
        } as QuizService

    /**
     * answerCount 4 and correctCount 1 give an expected correctRate of 1 / 4 = 0.25.
     */
    private fun question(id: Int) = QuizQuestionJson(
        id = id, title = "q$id", body = "body", publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        answerOptions = listOf(QuizAnswerOptionJson(1, "a"), QuizAnswerOptionJson(2, "b")), diseaseCategories = emptyList(),
        imageUrls = emptyList(), answerCount = 4, correctCount = 1, likeCount = 3,
    )

    private fun group(id: Int) = QuizUnionQuestionGroupJson(
        id = id, title = "g$id", serviceName = "s", actionPoint = 5, openAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        wantToKnowMoreReviewCount = 0, easyReviewCount = 1, difficultReviewCount = 2, cleared = false, answered = true,
    )

    @Test
    fun responsesAreMappedAndPagingFollowsWhatCameBack() = runBlocking {
        val repository = QuizRepositoryImpl(service { name, params ->
            when (name) {
                "getQuizCategories" -> QuizCategoriesJson(
                    listOf(QuizCategoryJson(1, "Top", "t", "top", "g"), QuizCategoryJson(2, "New", "n", "someday", "g")),
                )
                "getUnionQuestionGroups" -> QuizUnionQuestionGroupsJson(listOf(group(1), group(2)), readableMore = params[0] == 7)
                // One element that does not parse is dropped; the full page still offers the next.
                "getPastQuestions" -> listOf(json.encodeToJsonElement(QuizQuestionJson.serializer(), question(8)), JsonObject(emptyMap()))
                "postUnionQuestionGroupReview" -> Unit
                else -> error("unused: $name")
            }
        })

        val categories = (repository.loadCategories() as Result.Success).value
        assertEquals(listOf(QuizCategoryType.Top), categories.map { it.categoryType })

        // For offset 20 two groups come back and more are readable, so nextOffset is 20 + 2 = 22,
        // the offset plus the count received, not the offset plus the limit of 20.
        val groups = (repository.loadUnionQuestionGroups(7, 20, 20) as Result.Success).value
        assertEquals(22, groups.nextOffset)
        assertEquals(7, groups.categoryId.value)
        // For category 8 readableMore is false, so there is no next offset even though groups were
        // returned.
        assertNull((repository.loadUnionQuestionGroups(8, 0, 20) as Result.Success).value.nextOffset)

        // The arguments are page 3 and size 2. Two raw elements came back, which fills the size,
        // so nextPage is 3 + 1 = 4, even though only one of them parsed.
        val past = (repository.loadPastQuestions(QuizPastOrder.ANSWER_DATE_ASC, 3, 2) as Result.Success).value
        assertEquals(listOf(QuizQuestionId(8)), past.questions.map { it.id })
        assertEquals(0.25, past.questions[0].correctRate)
        assertEquals(4, past.nextPage)
        // With size 5 the same two elements are fewer than the size, so nextPage is null.
        assertNull((repository.loadPastQuestions(QuizPastOrder.ANSWER_DATE_ASC, 3, 5) as Result.Success).value.nextPage)

        repository.updateUnionQuestionGroupReview(4, QuizUnionQuestionGroupReviewType.Easy)
        // The review type reaches the service as the enum itself, and its name appears in the
        // recorded call.
        assertEquals("postUnionQuestionGroupReview[4, Easy]", calls.last())
        assertTrue(calls.contains("getPastQuestions[ANSWER_DATE_ASC, 3, 2]"))
    }

    @Test
    fun aServerErrorOverHttpIsAFailureWithTheMappedCause() = runBlocking {
        val paths = mutableListOf<String>()
        // Port 0 lets the system pick a free port on the loopback address, so the test cannot
        // clash with a port already in use.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            paths += exchange.requestURI.toString()
            // Only a path ending in ranking.json gets 200 with a one-question JSON array; every
            // other path gets 503 with an empty body.
            val ok = exchange.requestURI.path.endsWith("ranking.json")
            val body = if (ok) "[${json.encodeToString(QuizQuestionJson.serializer(), question(5))}]".toByteArray() else ByteArray(0)
            // A length of -1 tells HttpServer that no body follows; otherwise the exact body
            // length is declared.
            exchange.sendResponseHeaders(if (ok) 200 else 503, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val service = Retrofit.Builder()
                .baseUrl("http://${server.address.hostString}:${server.address.port}/")
                .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
                .build()
                .create(QuizService::class.java)
            val repository = QuizRepositoryImpl(service)

            // The size of 3 appears as size=3 in the ranking request.
            assertEquals(listOf(QuizQuestionId(5)), (repository.loadRanking(3) as Result.Success).value.map { it.id })
            val failure = repository.loadUnionQuestionGroups(7, 20, 10)

            // The 503 is mapped to the Server subtype, with the code kept in _statusCode.
            assertEquals(503, ((failure as Result.Failure).cause as AppException.Api.Server)._statusCode)
            // Both requests carry serviceId=1032 although no test argument supplies it. The group
            // arguments 7, 20 and 10 appear as categoryId, offset and limit.
            assertEquals(
                listOf(
                    "/quiz/v1/ranking.json?serviceId=1032&size=3",
                    "/quiz/v2/unionQuestionGroups.json?serviceId=1032&categoryId=7&offset=20&limit=10",
                ),
                paths,
            )
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
