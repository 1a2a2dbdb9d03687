/*
 * Checks how AlraBexRepositoryImpl maps top MRF messages to recommended items, and how it caches
 * them. A fake TopContentsApi returns the messages built by message, and the repository turns them
 * into recommended items in the same order. saveItems, loadItems and clear go through a real
 * CacheStorage on the Robolectric application context. The second test shows that one bad message
 * fails the whole fetch rather than being skipped.
 */
package com.m3.app.android.infra.repository

import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.TopContentsApi
import app.top.json.TopMrfMessageJson
import app.top.json.TopMrfMessagesJson
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlraBexRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every message shares the same id, type, mark, points and countdown label, so only the
     * service type, MR name and message label differ between the items.
     */
    private fun message(serviceType: String, mrName: String? = "mr", messageLabel: String? = null) = TopMrfMessageJson(
        messageId = 12,
        messageType = "NotAnswered",
        serviceType = serviceType,
        photoUrl = Uri.parse("https://www.example/p.png"),
        mrName = mrName,
        companyName = "company",
        title = "title",
        url = Uri.parse("https://www.example/m"),
        actionPoint = 3,
        answerPoint = 0,
        sentTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        messageLabel = messageLabel,
        countdownLabel = "3日",
        marked = true,
    )

    /**
     * Only getMrfMessages answers; the other contents endpoints throw, so a call to any of them
     * fails the test.
     */
    private fun api(vararg messages: TopMrfMessageJson) = object : TopContentsApi {
        override suspend fun getMrfMessages() = TopMrfMessagesJson(messages.toList())
        override suspend fun getPcareerContents() = error("unused")
        override suspend fun getPcareer1stContents() = error("unused")
        override suspend fun getNinteiyakuzaishiContents() = error("unused")
        override suspend fun getPickupContents() = error("unused")
        override suspend fun getPcommunityContents() = error("unused")
        override suspend fun getPrivoZaContents() = error("unused")
        override suspend fun getFenvozoContents() = error("unused")
        override suspend fun getPcolumnContents() = error("unused")
    }

    @Test
    fun messagesBecomeDorranexOrOnePointItemsAndSurviveTheCache() = runBlocking {
        val repository = AlraBexRepositoryImpl(storage, api(message("MyMr"), message("Opd", mrName = null, messageLabel = "未回答")))

        val items = (repository.fetchRecommendedItems() as Result.Success).value
        // Items keep the order of the messages: MyMr gives a Dorranex item and Opd a one-point
        // item. The Dorranex id is message id 12 as text, and the one-point id is the number
        // itself.
        val mr = items[0] as AlraBexRecommendedDorranexItem
        assertEquals(DorranexMessageBodyId("12"), mr.id)
        assertTrue(mr.hasRead)
        assertEquals(false, mr.isAnswered)
        val onePoint = items[1] as AlraBexRecommendedOnePointDetailItem
        assertEquals(12, onePoint.id)
        // The unanswered label is dropped from the labels and marks the item unanswered.
        assertEquals(listOf("3日"), onePoint.labels)
        assertEquals(false, onePoint.isAnswered)

        repository.saveItems(items)
        // Saved items read back equal to those fetched, and after clear loadItems returns null
        // rather than an empty list.
        assertEquals(items, repository.loadItems())
        repository.clear()
        assertNull(repository.loadItems())
    }

    @Test
    fun anUnknownServiceTypeOrAnMrWithoutNameFailsTheWholeList() = runBlocking {
        // A valid MyMr message ahead of the unknown "Other" does not save the fetch. An Opd
        // message may lack the MR name, as the first test shows, but a Mr message may not.
        assertTrue(AlraBexRepositoryImpl(storage, api(message("MyMr"), message("Other"))).fetchRecommendedItems() is Result.Failure)
        assertTrue(AlraBexRepositoryImpl(storage, api(message("Mr", mrName = null))).fetchRecommendedItems() is Result.Failure)
    }
}
