/*
 * Checks LoungeApi against a StandInServer that serves JSON files written into a temporary
 * directory. One test checks a decoded group detail, and the other checks that a request with no
 * served file fails with the HTTP status.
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
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LoungeApiTest {
    private val data: File = Files.createTempDirectory("a3-lounge").toFile()
    private val server = StandInServer(data, 0)

    private val api: LoungeApi = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "/")
        .client(OkHttpClient())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(LoungeApi::class.java)

    @After
    fun tearDown() {
        server.close()
        data.deleteRecursively()
    }

    /** The stand-in answers a request path ending in ".json" from the data file of that path. */
    private fun serve(requestPath: String, body: String) {
        // mkdirs on the parent is needed because request paths are nested.
        File(data, requestPath).apply { parentFile!!.mkdirs() }.writeText(body)
    }

    @Test
    fun decodesTheServedGroupDetail() = runBlocking {
        serve(
            "m3lounge/v2/groupDetail.json",
            """{"readableMore":false,"extra":1,"content":{"group":{"id":"g1","groupName":"Cardio",
              "groupImageUrl":"https://img.example/g1.png","groupDescription":"d","ownerName":"o",
              "numOwners":1,"numMembers":2,"numTopics":0,"url":"https://l.example/g1",
              "membersUrl":"https://l.example/g1/m","topicsUrl":"https://l.example/g1/t",
              "createTopicUrl":"https://l.example/g1/n","isOwner":true,"isJoining":true,
              "isOfficial":true,"isPublic":false,"isNickname":true},"topics":[]}}""",
        )

        val detail = api.fetchGroupDetail("g1")

        // readableMore is false and topics is empty, exactly as served.
        assertEquals(false, detail.readableMore)
        // The group is mapped with toLoungeGroup, and groupName becomes name.
        assertEquals("Cardio", detail.content.group.toLoungeGroup().name)
        assertEquals("/g1/m", detail.content.group.membersUrl.path)
        assertEquals(emptyList<Any>(), detail.content.topics)
    }

    @Test
    fun missingResourceSurfacesAsHttpException() {
        // assertThrows takes a plain lambda, so the suspend call is wrapped in runBlocking inside
        // it.
        val error = assertThrows(HttpException::class.java) {
            runBlocking { api.fetchGroupRule("nothing-served") }
        }
        // No file was written for this request, so the server answers 404 and Retrofit raises
        // HttpException with that code.
        assertEquals(404, error.code())
    }
}
