/*
 * Checks the browsing history repository against an in-memory Room database, a clock fixed at one
 * instant and real shared preferences. The value written to preferences.ageField decides which
 * histories each add stores under and which each fetch returns, so the tests switch it between
 * calls. Rows are also written straight through the DAO to see how unreadable ones are handled.
 */
package com.m3.app.android.infra.repository

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import app.domain.Clock
import browsinghistory.BrowsingHistoryEntity
import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.db.AppDatabase
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Histories are kept per signed-in system code, and a refresh drops those older than 30 days. */
@RunWith(RobolectricTestRunner::class)
class BrowsingHistoryRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries lets the DAO be called directly from the test thread without Room's
     * main-thread check failing.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val preferences = AppPreferenceStore(
        context,
        AesDecryptor(),
        context.getSharedPreferences("pref", Context.MODE_PRIVATE),
        context.getSharedPreferences("session", Context.MODE_PRIVATE),
    )
    /**
     * The clock always returns this instant, so each daysAgo in history() is an exact distance
     * from now when a refresh applies its cutoff.
     */
    private val now = ZonedDateTime.of(2024, 3, 31, 9, 0, 0, 0, ZoneOffset.UTC)
    private val repository = BrowsingHistoryRepositoryImpl(
        db.browsingHistoryDao(),
        object : Clock {
            override fun now(): ZonedDateTime = now
        },
        preferences,
    )

    /**
     * Title and URL carry the id so every history stays distinct.
     */
    private fun history(id: String, daysAgo: Long) = BrowsingHistory(
        BrowsingHistoryId(id),
        now.minusDays(daysAgo),
        "title $id",
        BrowsingHistoryService.SelectDetail(Uri.parse("https://www.example/$id")),
    )

    /**
     * Sorting makes the assertions independent of fetch order. The cast fails the test if the
     * fetch returns a Failure.
     */
    private fun ids(): List<String> = (runBlocking { repository.fetchHistories() } as Result.Success).value.map { it.id.value }.sorted()

    /**
     * Closes the in-memory database so each test starts with a fresh one.
     */
    @After
    fun tearDown() = db.close()

    @Test
    fun historiesAreKeptPerSystemCodeAndUnreadableRowsAreSkipped() = runBlocking {
        preferences.ageField.value = 1
        repository.addHistory(history("a", 0))
        // A row whose service JSON has an unknown type. The read at value 1 below still yields
        // only "a", so the row is skipped instead of failing the fetch.
        db.browsingHistoryDao().insert(BrowsingHistoryEntity("broken", 1, now, "t", "{\"type\":\"unknown\"}"))
        preferences.ageField.value = 2
        repository.addHistory(history("b", 0))

        assertEquals(listOf("b"), ids())
        // Switching back shows that "a" was kept apart from "b".
        preferences.ageField.value = 1
        assertEquals(listOf("a"), ids())

        // Clears only the histories of the current value 1; switching to 2 shows that "b"
        // survived.
        repository.clearAll()
        assertEquals(emptyList<String>(), ids())
        preferences.ageField.value = 2
        assertEquals(listOf("b"), ids())
    }

    @Test
    fun refreshDropsHistoriesOlderThanThirtyDays() = runBlocking {
        preferences.ageField.value = 1
        repository.addHistory(history("new", 1))
        // With now fixed, "edge" is exactly 30 days old and stays after the refresh, while "old"
        // at 31 days is removed.
        repository.addHistory(history("edge", 30))
        repository.addHistory(history("old", 31))

        repository.refreshHistories()

        assertEquals(listOf("edge", "new"), ids())
    }
}
