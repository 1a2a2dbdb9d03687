/*
 * Tests ObrivioRepositoryImpl with a fixed MslkunApi whose category and page responses each
 * include a message with no messageBodyId. In a category that message is dropped and the rest is
 * kept. In an additional page the same kind of message makes the whole result a Failure.
 * fetchMessage always returns null, and the second test expects getDetailItem to report that as
 * AppException.Parse.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.MslkunApi
import app.obrivio.json.ObrivioCategoriesJson
import app.obrivio.json.ObrivioCategoryJson
import app.obrivio.json.ObrivioMessageJson
import app.obrivio.json.ObrivioMessagesJson
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObrivioRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * bodyId is nullable so a test can make a message with no body id. The other fields are fixed,
     * including an empty serviceLabel and mslName.
     */
    private fun message(bodyId: String?) = ObrivioMessageJson(
        messageBodyId = bodyId,
        title = "title",
        messageUrl = Uri.parse("https://www.example/m"),
        sendTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        serviceType = "msl",
        serviceLabel = "",
        totalActivityPoints = 3,
        readActivityPoints = 1,
        contentsActivityPoints = 2,
        mslName = "",
        mslPictureUrl = Uri.parse("https://www.example/p.png"),
        companyName = "company",
    )

    private val api = object : MslkunApi {
        // One category with two messages, one of them without a body id, and readableMore set to
        // false.
        override suspend fun fetchAll(size: Int) = ObrivioCategoriesJson(
            listOf(ObrivioCategoryJson(1, "latest", "l", listOf(message("1"), message(null)), readableMore = false)),
        )

        // registerMsl and bulkRegisterMsls answer fixed values; neither test calls them.
        override suspend fun registerMsl(registerFrom: String, clientId: Int) = message("9")
        override suspend fun bulkRegisterMsls() = Unit
        // Ignores its arguments and always includes a message without a body id.
        override suspend fun fetchMessages(categoryId: Int, size: Int, beforeMessageBodyId: String?, beforeSendTime: String?) =
            ObrivioMessagesJson(listOf(message("2"), message(null)))

        // Always null, as if the detail had no body.
        override suspend fun fetchMessage(
            messageBodyId: String,
            serviceType: String,
            pageContext: String?,
            mkep: String?,
            displaySite: String?,
        ): ObrivioMessageJson? = null
    }

    @Test
    fun anUnconvertibleMessageIsSkippedInACategoryButFailsAPage() = runBlocking {
        val repository = ObrivioRepositoryImpl(api, storage)

        // single() fails unless exactly one category comes back, and the request size is 2.
        val category = (repository.getAllCategories(2) as Result.Success).value.single()
        // The fake returned two messages; the one without a body id is dropped, leaving 1.
        assertEquals(1, category.items.size)
        // readableMore is true even though the JSON says false; the request size of 2 matches the
        // two messages returned.
        assertTrue(category.readableMore)

        val page = repository.getAdditionalListItems(
            ObrivioCategoryId.Latest,
            2,
            ObrivioMessageBodyId("1"),
            ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        )
        // The page holds a message without a body id, and the result is a Failure rather than a
        // shorter page.
        assertTrue(page is Result.Failure)
    }

    @Test
    fun aMissingDetailIsAParseFailure() = runBlocking {
        val repository = ObrivioRepositoryImpl(api, storage)
        // A default ProjectPerformanceParameter; the fake ignores its values.
        val result = repository.getDetailItem(ObrivioMessageBodyId("1"), ObrivioServiceType.Msl, ProjectPerformanceParameter())
        assertTrue((result as Result.Failure).cause is AppException.Parse)
    }
}
