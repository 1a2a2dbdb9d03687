/*
 * Checks that TopContentsApi decodes pickup contents served by a StandInServer from a temporary
 * directory, with URLs parsed and items that cannot be decoded left out.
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
class TopContentsApiTest {
    private val data: File = Files.createTempDirectory("a3-top").toFile()
    private val server = StandInServer(data, 0)

    private val api: TopContentsApi = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "/")
        .client(OkHttpClient())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(TopContentsApi::class.java)

    @After
    fun tearDown() {
        server.close()
        data.deleteRecursively()
    }

    @Test
    fun pickupContentsDecodeUrlsAndDropAnItemThatFailsToDecode() = runBlocking {
        // The second item has no url, so it is expected to be missing from the result rather than
        // fail the call.
        File(data, "top/v1/pickupContents.json").apply { parentFile!!.mkdirs() }.writeText(
            """{"contents":[
              {"id":"p1","title":"Pickup","serviceName":"Column","itemType":"article","url":"https://p.example/1"},
              {"id":"p2","title":"no url","itemType":"article"}
            ]}""",
        )

        // getPickupContents is called through the Retrofit client built above, with no arguments.
        val contents = api.getPickupContents().contents

        // Only "p1" survives decoding.
        assertEquals(listOf("p1"), contents.map { it.id })
        // The url string is turned into a typed value, and its string form is the same as the
        // served one.
        assertEquals("https://p.example/1", contents[0].url.toString())
        // serviceName is carried over unchanged.
        assertEquals("Column", contents[0].serviceName)
    }
}
