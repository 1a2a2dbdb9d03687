/*
 * Checks that TriviaApi's question request carries the expected service id. The served file name
 * includes the query, so the request only succeeds when that query is sent.
 */
package app.api

import com.m3.app.android.infra.api.json
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TriviaApiTest {
    private val data: File = Files.createTempDirectory("trivia").toFile()
    private val server = StandInServer(data, 0)

    private val api: TriviaApi = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "/")
        .client(OkHttpClient())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(TriviaApi::class.java)

    @After
    fun tearDown() {
        server.close()
        data.deleteRecursively()
    }

    @Test
    fun asksForTheQuestionWithTheAppsServiceId() = runBlocking {
        // The stand-in answers only a request that names the app's service id 1032.
        File(data, "trivia/v1").mkdirs()
        // The part of the file name after "@" carries the query. A request without serviceId=1032
        // would find no file.
        File(data, "trivia/v1/question@serviceId=1032.json").writeText(
            """{"question":{"id":"q1","question":"Which?","choices":[{"id":"c1","text":"right"}],
              "explanation":"because","thumbnailUrl":"https://img.example/q1.png"},
              "startDateTime":"2024-04-01T09:00:00+09:00"}""",
        )

        // Only the question id is checked. The choices, explanation, thumbnail and start time only
        // need to decode without error.
        assertEquals("q1", api.getQuestion("q1").question.id)
    }
}
