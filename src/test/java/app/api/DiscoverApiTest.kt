/*
 * Checks that DiscoverApi decodes the top-contents response into domain items through Retrofit.
 * The test writes a JSON file into a temporary directory and starts a StandInServer over that
 * directory. Retrofit is pointed at the server, with the shared json converter. Each test's data
 * directory is removed in tearDown after the server is closed.
 */
package app.api

import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverDorranexContent
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.infra.api.json
import java.io.File
import java.nio.file.Files
import java.time.ZonedDateTime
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
class DiscoverApiTest {
    /**
     * Each test instance gets its own temporary directory, so served files never leak between
     * tests.
     */
    private val data: File = Files.createTempDirectory("a3-discover").toFile()
    private val server = StandInServer(data, 0)

    /**
     * Retrofit requires a base URL that ends in "/", hence the added slash. The converter uses the
     * json instance from the api package, so decoding follows its settings.
     */
    private val api: DiscoverApi = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "/")
        .client(OkHttpClient())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(DiscoverApi::class.java)

    @After
    fun tearDown() {
        // The server is closed before its data directory is deleted.
        server.close()
        data.deleteRecursively()
    }

    @Test
    fun decodesTheServedContentsAndDropsAnItemThatFailsToDecode() = runBlocking {
        // The file path matches the request path of fetchTop. parentFile!!.mkdirs() creates the
        // nested directories before the file is written.
        File(data, "discover/v1/top.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"contents":[
              {"contentId":"12","contentType":"conference","title":"Case","url":"https://c.example/12",
               "startDatetime":"2024-05-01T10:00:00+09:00","marked":false,"actionPoint":0,"answerPoint":0},
              {"contentId":"m9","contentType":"hqmr","title":"Message","url":"https://d.example/m9",
               "thumbnailUrl":"https://d.example/m9.png","startDatetime":"2024-05-02T08:30:00+09:00",
               "marked":true,"actionPoint":3,"answerPoint":0,"thumbnailLabel":"HQ"},
              {"contentId":"x","contentType":"conference","title":"no url or date"}
            ]}""",
        )

        val contents = api.fetchTop().contents.map { it.toDomain() }

        // Of the three served items, two are expected. The third has no url or startDatetime, so
        // it is expected to be dropped rather than fail the call. The conference item's contentId
        // "12" becomes ConferenceTopicId(12), and its missing thumbnailUrl becomes null. The
        // "hqmr" item becomes a Dorranex content, with marked true read as hasRead, actionPoint 3
        // as Point.ActionPoint(3) and thumbnailLabel as serviceLabel.
        assertEquals(
            listOf(
                DiscoverConferenceContent(
                    id = ConferenceTopicId(12),
                    title = "Case",
                    publishedDateTime = ZonedDateTime.parse("2024-05-01T10:00:00+09:00"),
                    thumbnailUrl = null,
                    detailUrl = android.net.Uri.parse("https://c.example/12"),
                ),
                DiscoverDorranexContent(
                    id = DorranexMessageBodyId("m9"),
                    title = "Message",
                    publishedDateTime = ZonedDateTime.parse("2024-05-02T08:30:00+09:00"),
                    actionPoint = Point.ActionPoint(3),
                    thumbnailUrl = android.net.Uri.parse("https://d.example/m9.png"),
                    serviceLabel = "HQ",
                    hasRead = true,
                    detailUrl = android.net.Uri.parse("https://d.example/m9"),
                ),
            ),
            contents,
        )
    }
}
