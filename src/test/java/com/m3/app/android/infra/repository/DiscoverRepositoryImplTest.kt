/*
 * Checks content conversion, caching and failure handling of the discover repository. The fake API
 * throws on the top call and returns two conference contents from the contents call, with ids "12"
 * and "x". The first test checks that only one of them converts and that the converted list
 * round-trips through the cache. The second checks that the exception thrown by the top call comes
 * back as a Result.Failure instead of propagating.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.DiscoverApi
import app.discover.content.DiscoverConferenceContent
import app.discover.json.DiscoverContentJson
import app.discover.json.DiscoverContentsJson
import com.m3.app.android.domain.common.Result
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
class DiscoverRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Only the id varies: it sets the content id and the URL. Every other field is the same fixed
     * conference value.
     */
    private fun content(id: String) = DiscoverContentJson(
        contentId = id,
        contentType = "conference",
        title = "title",
        url = Uri.parse("https://www.example/c$id"),
        startDatetime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        marked = false,
        actionPoint = 0,
        answerPoint = 0,
    )

    private val api = object : DiscoverApi {
        // error() throws IllegalStateException, which the repository must turn into a failure
        // result.
        override suspend fun fetchTop() = error("offline")
        override suspend fun fetchContents() = DiscoverContentsJson(listOf(content("12"), content("x")))
    }

    @Test
    fun anUnconvertibleContentIsSkippedAndTheListSurvivesTheCache() = runBlocking {
        val repository = DiscoverRepositoryImpl(api, storage)

        val contents = (repository.getContents() as Result.Success).value
        // Of the two contents only one converts, and the list is not failed as a whole.
        assertEquals(1, contents.size)
        assertTrue(contents.single() is DiscoverConferenceContent)

        repository.updateContentsCache(contents)
        // The cached list must equal the list just stored.
        assertEquals(contents, repository.getContentsCache())
        repository.clearCache()
        // After clearCache the contents cache reads back as null.
        assertNull(repository.getContentsCache())
    }

    @Test
    fun aFailedTopLoadBecomesAFailure() = runBlocking {
        assertTrue(DiscoverRepositoryImpl(api, storage).getTopContents() is Result.Failure)
    }
}
