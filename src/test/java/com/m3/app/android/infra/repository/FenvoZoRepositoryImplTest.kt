/*
 * Checks history trimming, category mapping and search paging of the FenvoZo repository. It uses
 * an in-memory Room database, a real preference store with test SharedPreferences, a CacheStorage
 * and fake APIs. The preference store's ageField is set to 7, and the test reads search history
 * rows back by system code 7. JUnit builds a fresh instance for each test, so each test gets its
 * own database, and tearDown closes it afterwards.
 */
package com.m3.app.android.infra.repository

import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.api.FenvoZoApi
import app.api.TopContentsApi
import app.core.AesDecryptor
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoSearchHistory
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicineId
import com.m3.app.android.infra.local.CacheStorage
import com.m3.app.android.infra.local.db.AppDatabase
import java.lang.reflect.Proxy
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import model.fenvozo.FenvoZoCategoriesJson
import model.fenvozo.FenvoZoCategoryJson
import model.fenvozo.FenvoZoContentJson
import model.fenvozo.FenvoZoSearchJson
import model.fenvozo.FenvoZoTherapeuticClassificationsJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FenvoZoRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries is needed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * ageField is set to 7, the system code the test later reads search history rows back under.
     */
    private val preferences = AppPreferenceStore(
        context,
        AesDecryptor(),
        context.getSharedPreferences("test_preferences", Context.MODE_PRIVATE),
        context.getSharedPreferences("test_secure_preferences", Context.MODE_PRIVATE),
    ).apply { ageField.value = 7 }

    /**
     * The arguments are positional: id, generic name, brand name, effect, null, then the URL.
     */
    private fun content(id: Int) =
        FenvoZoContentJson(id, "generic $id", "brand $id", "effect", null, Uri.parse("https://www.example/m/$id"))

    private val api = object : FenvoZoApi {
        // Category 1 maps to SpecialDi. Category 9 is unknown and carries 30, which becomes its
        // maximum action point.
        override suspend fun getAll() = FenvoZoCategoriesJson(
            listOf(FenvoZoCategoryJson(1, "DI", "di", false, listOf(content(1))), FenvoZoCategoryJson(9, "Other", "o", false, emptyList(), 30)),
        )

        override suspend fun getTherapeuticClassifications(): FenvoZoTherapeuticClassificationsJson = error("unused")

        // totalCount is always 25. The contents are numbered offset + 1 through offset + count;
        // for example, offset 20 with count 5 gives items 21 to 25.
        override suspend fun search(query: String?, therapeuticClass: String?, count: Int, offset: Int) =
            FenvoZoSearchJson(totalCount = 25, contents = (1..count).map { content(offset + it) })
    }

    /** The top contents are not read by these tests. */
    private val topApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TopContentsApi::class.java)) { _, _, _ ->
        error("unused")
    } as TopContentsApi

    /**
     * The top contents API is a proxy that throws on any call.
     */
    private val repository = FenvoZoRepositoryImpl(
        api,
        db.fenvoZoBrowsingHistoryDao(),
        db.fenvoZoSearchHistoryDao(),
        topApi,
        CacheStorage(context),
        preferences,
    )

    /**
     * Only the minute varies, so a later minute means a newer entry.
     */
    private fun at(minute: Int) = ZonedDateTime.of(2024, 1, 1, 9, minute, 0, 0, ZoneOffset.UTC)

    @After
    fun tearDown() = db.close()

    /**
     * Searches q1 to q12 are added at minutes 1 to 12.
     */
    @Test
    fun searchHistoryKeepsTheTenNewestAndCanBeDeleted() = runBlocking {
        (1..12).forEach { repository.addSearchHistory(FenvoZoSearchHistory("q$it", at(it))) }

        val histories = (repository.getSearchHistories() as Result.Success).value
        // Newest first, and only ten are kept: q12 down to q3.
        assertEquals((12 downTo 3).map { "q$it" }, histories.map { it.query })

        // Deleting the newest entry, q12, makes q11 the newest.
        repository.deleteSearchHistory(histories.first())
        // After the twelve inserts, the trim to ten and one delete, nine rows remain under code 7.
        assertEquals("q11", (repository.getSearchHistories() as Result.Success).value.first().query)
        // Rows are kept per system code.
        assertEquals(9, db.fenvoZoSearchHistoryDao().getBySystemCode(7).size)
    }

    @Test
    fun browsingHistoryKeepsTheThreeNewestMedicines() = runBlocking {
        val medicines = (1..4).map {
            FenvoZoMedicine(FenvoZoMedicineId(it), "brand $it", "generic $it", "effect", null, Uri.parse("https://www.example/m/$it"))
        }
        // Medicines 1 to 4 are viewed at minutes 0 to 3, so medicine 4 is the newest.
        medicines.forEachIndexed { i, medicine -> repository.addBrowsingHistory(FenvoZoBrowsingHistory(medicine, at(i))) }

        val histories = (repository.getBrowsingHistories() as Result.Success).value
        // Only three are kept, newest first: 4, 3, 2.
        assertEquals(medicines.drop(1).reversed(), histories.map { it.medicine })
    }

    @Test
    fun categoriesMapKnownIdsAndSearchPagesTellWhetherMoreFollow() = runBlocking {
        val categories = (repository.getAllCategories() as Result.Success).value
        assertEquals(listOf(FenvoZoCategoryId.SpecialDi, FenvoZoCategoryId.Unknown(9)), categories.map { it.id })
        // The 30 from the JSON's trailing field becomes the unknown category's maximum action
        // point.
        assertEquals(30, categories.last().maxActionPoint?.value)

        // Offset 10 plus count 10 is 20, below the total of 25, so more results follow.
        assertTrue((repository.search("a", null, offset = 10, count = 10) as Result.Success).value.readableMore)
        // Offset 20 plus count 5 reaches the total of 25, so no more results follow.
        assertFalse((repository.search("a", null, offset = 20, count = 5) as Result.Success).value.readableMore)
    }
}
