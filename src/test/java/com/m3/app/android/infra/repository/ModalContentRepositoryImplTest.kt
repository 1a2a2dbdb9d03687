/*
 * Tests ModalContentRepositoryImpl against a real Retrofit CampaignApi2 served by MockWebServer
 * and decoded with the app's shared json configuration. One test checks that the Modal site's
 * dialog is decoded and pins the exact path and query requested. The other checks that an HTTP 503
 * becomes a Failure whose AppException.Api.Server cause carries that status.
 */
package com.m3.app.android.infra.repository

import app.api.CampaignApi2
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.modal.CommonModalContent
import com.m3.app.android.infra.api.json
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
class ModalContentRepositoryImplTest {
    private val server = MockWebServer()

    /**
     * The base URL is the mock server's root, so the paths declared on CampaignApi2 resolve
     * against it.
     */
    private val repository = ModalContentRepositoryImpl(
        Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(CampaignApi2::class.java),
    )

    /**
     * Runs after each test and shuts the server down.
     */
    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theSiteIsRequestedAndItsDialogDecoded() = runBlocking {
        // The queued response answers the next request, whatever its path.
        server.enqueue(
            MockResponse().setBody(
                """{"spAppModalDialog":{"heading":"h","eopContents":"e","modalType":"cpp","clickLogUrl":"https://log.example/c",
                   "viewLogUrl":"https://log.example/v","contents":{"title":"Campaign","url":"https://c.example/1"}}}""",
            ),
        )

        val content = (repository.fetchModalContent(ModalContentDisplaySite.Modal) as Result.Success).value

        // The cast requires a CommonModalContent, whose title is taken from contents.title.
        assertEquals("Campaign", (content as CommonModalContent).title)
        // takeRequest returns the first recorded request. Its path includes the query string, so
        // both the site path and serviceId are checked.
        assertEquals("/campaign/v1/app_m3com_top_modal/modal.json?serviceId=1032", server.takeRequest().path)
    }

    @Test
    fun anHttpErrorIsAFailureWithItsStatus() = runBlocking {
        // A 503 status with an empty body.
        server.enqueue(MockResponse().setResponseCode(503))

        // Uses the other site. The queued response answers any path, so only the error handling is
        // under test.
        val failure = repository.fetchModalContent(ModalContentDisplaySite.ModalTodoAndTorveNor) as Result.Failure

        // The cast throws if the failure's cause is any other AppException type.
        assertEquals(503, (failure.cause as AppException.Api.Server).statusCode)
    }
}
