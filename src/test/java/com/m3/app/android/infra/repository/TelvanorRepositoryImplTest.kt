/*
 * Checks how TelvanorRepositoryImpl turns a category response into typed category objects. It
 * decodes a hand-written JSON string, so the mapping runs on decoded values. Each known category
 * id maps to its own class. A category that cannot be mapped is reported to
 * ErrorCallbackHolder.errorCallback and left out, so the call still returns Success. The test
 * installs a callback that collects the reports, and tearDown resets it to null after each test.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.TelvanorApi
import app.telvanor.json.TelvanorCategoriesJson
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.telvanor.model.TelvanorBroadcastingCategory
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorEnteredCategory
import com.m3.app.android.domain.telvanor.model.TelvanorLatestCategory
import com.m3.app.android.domain.telvanor.model.TelvanorNotEnteredCategory
import com.m3.app.android.domain.telvanor.model.TelvanorPrecautionsCategory
import com.m3.app.android.domain.telvanor.model.TelvanorServiceTopCategory
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategory
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import errors.ErrorCallbackHolder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelvanorRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * extra is appended after the last field without a separator, so any extra text must begin
     * with a comma, as in ,"webConferences":[].
     */
    private fun category(id: Int, extra: String = "") =
        """{"id":$id,"name":"name $id","shortName":"short $id","readableMore":false,"webConferenceCount":0$extra}"""

    // The response as the server sends it: each named category, then an id that no branch knows
    // and a precautions category without its url.
    private val response = """
        {"categories":[
          ${category(TelvanorCategoryId.Top.value)},
          ${category(TelvanorCategoryId.Latest.value, ""","webConferences":[]""")},
          ${category(TelvanorCategoryId.Broadcasting.value, ""","webConferences":[]""")},
          ${category(TelvanorCategoryId.Entered.value)},
          ${category(TelvanorCategoryId.NotEntered.value, ""","webConferences":[]""")},
          ${category(TelvanorCategoryId.Precautions.value, ""","url":"https://www.example/precautions"""")},
          ${category(TelvanorCategoryId.ServiceTop.value)},
          ${category(99)},
          ${category(TelvanorCategoryId.Precautions.value)}
        ]}
    """.trimIndent()

    /**
     * Only getTelvanorAll has an answer; each other endpoint throws, so the test fails if the
     * category mapping calls one of them.
     */
    private val api = object : TelvanorApi {
        override suspend fun getTelvanorAll(): TelvanorCategoriesJson =
            Json { ignoreUnknownKeys = true }.decodeFromString(TelvanorCategoriesJson.serializer(), response)

        override suspend fun getTooltip() = throw UnsupportedOperationException()
        override suspend fun getTelvanor(id: Int?, cppGroupId: Int?, pageContext: String?, mkep: String?) =
            throw UnsupportedOperationException()
        override suspend fun postEntrySingle(conferenceId: Int, pageContext: String, mkep: String, needMobileRemind: Boolean) =
            throw UnsupportedOperationException()
        override suspend fun postEntryAll(pageContext: String, mkep: String, needMobileRemind: Boolean) =
            throw UnsupportedOperationException()
    }

    @After
    fun tearDown() {
        // Resetting the global callback keeps one test's collector from receiving errors raised in
        // later tests.
        ErrorCallbackHolder.errorCallback = null
    }

    @Test
    fun eachNamedCategoryBecomesItsTypeAndTheOthersAreReportedAndSkipped() = runBlocking {
        val reported = mutableListOf<Throwable>()
        // Reports are collected here instead of being thrown, so the test can count them after the
        // call.
        ErrorCallbackHolder.errorCallback = { reported += it }

        val categories = (TelvanorRepositoryImpl(api, storage).getAllCategories() as Result.Success).value

        // Nine categories go in; the unknown id and the second precautions entry are dropped,
        // leaving 7.
        assertEquals(7, categories.size)
        val top = categories[0] as TelvanorTopCategory
        assertEquals(7, top.id.value)
        // The Top entry carries no section data in the JSON, so topSection is expected to be null.
        assertNull(top.topSection)
        assertTrue(categories[1] is TelvanorLatestCategory)
        assertTrue(categories[2] is TelvanorBroadcastingCategory)
        // The Entered entry has no webConferences field at all, yet items is expected to be an
        // empty list.
        assertEquals(emptyList<Any>(), (categories[3] as TelvanorEnteredCategory).items)
        // With no conferences listed, the NotEntered category's maximum action point is expected
        // to be 0.
        assertEquals(Point.ActionPoint(0), (categories[4] as TelvanorNotEnteredCategory).maxActionPoint)
        // The url from the JSON is kept on the first precautions category.
        assertEquals("https://www.example/precautions", (categories[5] as TelvanorPrecautionsCategory).url.toString())
        assertTrue(categories[6] is TelvanorServiceTopCategory)

        // The unknown id 99 and the precautions category without a url take the error path.
        assertEquals(2, reported.size)
        // Both reports are Category conversion exceptions. Only the first, raised for the unknown
        // id, is checked for the unexpected-id message.
        assertTrue(reported.all { it is ConvertException.Telvanor.Category })
        assertTrue(reported[0].message!!.contains("unexpected TelvanorCategoryId"))
    }
}
