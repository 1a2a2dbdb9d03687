/*
 * Checks message mapping and error handling of the Dorranex repository against a fake MyMrService.
 * The service helper overrides only getMrMessageList and delegates every other method to a
 * reflection proxy that throws. The override returns the given JSON, or throws an HTTP 404 when
 * given null. One test checks which message types become which list items. The other expects a
 * NotFound failure from getMyMrMessageList when the service was built with null.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import api.model.dorranex.DorranexMessageJson
import api.model.dorranex.DorranexMrMessagesJson
import app.api.MyMrService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class DorranexRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The id is prefixed with "h" for the header id and "b" for the body id, and appended to the
     * title. Every message carries 3 activity points.
     */
    private fun message(type: String, id: String) = DorranexMessageJson(
        companyName = "company",
        messageType = type,
        mrName = "mr",
        mrPictureUrl = Uri.parse("https://www.example/mr.png"),
        messageHeaderId = "h$id",
        messageBodyId = "b$id",
        receiveTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        title = "title $id",
        totalActivityPoints = 3,
        mrId = "mr1",
        serviceName = "service",
    )

    /**
     * The `by unused` delegation sends every call not overridden here to the throwing proxy, so
     * any unexpected service call fails the test.
     */
    private fun service(list: DorranexMrMessagesJson?) = object : MyMrService by unused {
        override suspend fun getMrMessageList(
            mrId: String,
            messageType: String,
            receiveTime: String?,
            myDorranexMessageHeaderId: String?
        ) = list ?: throw HttpException(Response.error<Any>(404, "".toResponseBody()))
    }

    @Test
    fun theMrMessageListMapsEDetailAndVDetailAndSkipsOtherTypes() = runBlocking {
        val json = DorranexMrMessagesJson(
            listOf(message("EDetail", "1"), message("UnregisteredMR", "2"), message("VDetail", "3")),
            readableMore = true,
        )
        // The JSON has three messages and readableMore set to true.
        val result = DorranexRepositoryImpl(service(json), storage).getMrMessageList("mr1", null)

        val items = (result as Result.Success).value
        assertTrue(items.readableMore)
        // UnregisteredMR is skipped, leaving the EDetail and VDetail messages in their original
        // order.
        assertEquals(2, items.items.size)
        val eDetail = items.items[0] as DorranexListItem.EDetailMessage
        assertEquals("title 1", eDetail.title)
        // totalActivityPoints of 3 becomes ActionPoint(3).
        assertEquals(Point.ActionPoint(3), eDetail.totalActionPoint)
        // With a freshly created storage, the message comes back unread.
        assertFalse(eDetail.alreadyRead)
        // The JSON serviceName becomes the VDetail item's serviceLabel.
        assertEquals("service", (items.items[1] as DorranexListItem.VDetailMessage).serviceLabel)
    }

    @Test
    fun anHttpErrorBecomesAFailure() = runBlocking {
        // null makes the fake throw an HTTP 404 with an empty body.
        val result = DorranexRepositoryImpl(service(null), storage).getMyMrMessageList("mr1", null)

        assertTrue((result as Result.Failure).cause is AppException.Api.NotFound)
    }

    private companion object {
        /**
         * Every method of this proxy throws "not called". It serves only as the delegate for the
         * calls a test does not expect.
         */
        val unused: MyMrService = java.lang.reflect.Proxy.newProxyInstance(
            MyMrService::class.java.classLoader, arrayOf(MyMrService::class.java)
        ) { _, _, _ -> error("not called") } as MyMrService
    }
}
