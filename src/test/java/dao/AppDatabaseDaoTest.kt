/*
 * Checks the app's Room DAOs against an in-memory AppDatabase that setUp builds fresh before each
 * test and tearDown closes after it, so no rows carry over between tests. Each test writes rows
 * through one DAO and reads them back by system code or topic id, checking that a repeated key
 * replaces a row, the order rows come back in, and how rows are removed. allowMainThreadQueries
 * lets the DAO calls run on the test thread that runBlocking occupies.
 */
package dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import browsinghistory.BrowsingHistoryEntity
import com.m3.app.android.infra.local.db.AppDatabase
import communitycomment.CommentTopicKey
import conferencecomment.ConferenceReadCommentEntity
import fenvozo.FenvoZoBrowsingHistory
import fenvozo.FenvoZoSearchHistory
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import searchhistory.SearchHistory

@RunWith(RobolectricTestRunner::class)
class AppDatabaseDaoTest {
    private lateinit var db: AppDatabase

    /**
     * Builds 09:00 UTC on the given day of one fixed month, so tests order rows by day number
     * alone: at(3) is later than at(2).
     */
    private fun at(day: Int) = ZonedDateTime.of(2024, 1, day, 9, 0, 0, 0, ZoneOffset.UTC)

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun browsingHistoryIsKeptPerSystemCodeAndDeletedBySystemCodeOrEntity() = runBlocking {
        val dao = db.browsingHistoryDao()
        // Rows a and b share system code 1 and c has code 2, so reading code 1 shows that rows are
        // filtered by system code.
        val a = BrowsingHistoryEntity("a", 1, at(1), "A", "{}")
        val b = BrowsingHistoryEntity("b", 1, at(2), "B", "{}")
        dao.insert(a)
        dao.insert(b)
        dao.insert(BrowsingHistoryEntity("c", 2, at(3), "C", "{}"))
        // Same id replaces the row.
        dao.insert(a.copy(title = "A2"))

        // Sorted so the check does not depend on the query's order; the copy replaced a, so only
        // two titles remain under code 1.
        assertEquals(listOf("A2", "B"), dao.getBySystemCode(1).map { it.title }.sorted())

        // insertAll goes through the delete adapter: it removes the given rows.
        dao.insertAll(arrayListOf(b))
        assertEquals(listOf("a"), dao.getBySystemCode(1).map { it.id })

        dao.deleteBySystemCode(1)
        assertEquals(emptyList<BrowsingHistoryEntity>(), dao.getBySystemCode(1))
        // Code 2's row survives deleteBySystemCode(1), and its createdDate reads back equal to
        // at(3), so the stored timestamp round-trips.
        assertEquals(listOf(at(3)), dao.getBySystemCode(2).map { it.createdDate })
    }

    @Test
    fun searchHistoriesComeNewestFirstAndInsertAllRemovesThem() = runBlocking {
        val dao = db.searchHistoryDao()
        dao.insert(SearchHistory("old", 1, at(1)))
        dao.insert(SearchHistory("new", 1, at(5)))
        dao.insert(SearchHistory("mid", 1, at(3)))
        dao.insert(SearchHistory("other", 2, at(9)))
        // Same (query, systemCode) replaces the row.
        dao.insert(SearchHistory("old", 1, at(4)))

        // Newest first: new (day 5), then old (moved to day 4 by the replacing insert), then mid
        // (day 3); "other" has system code 2 and is left out.
        assertEquals(listOf("new", "old", "mid"), dao.getBySystemCode(1).map { it.query })

        // The passed row has the same query, system code and date as the stored mid row, so that
        // row is the one removed.
        dao.insertAll(listOf(SearchHistory("mid", 1, at(3))))
        assertEquals(listOf("new", "old"), dao.getBySystemCode(1).map { it.query })
        assertEquals(listOf("other"), dao.getBySystemCode(2).map { it.query })
    }

    @Test
    fun fenvoZoHistoriesComeNewestFirstAndDeleteRemovesThem() = runBlocking {
        val browsing = db.fenvoZoBrowsingHistoryDao()
        val first = FenvoZoBrowsingHistory(1, 7, at(1), "Brand1", "Generic1", "Effect1", null, "https://d/1")
        val second = FenvoZoBrowsingHistory(2, 7, at(2), "Brand2", "Generic2", "Effect2", "https://t/2", "https://d/2")
        browsing.insert(first)
        browsing.insert(second)
        // Second (day 2) comes before first (day 1); whole entities are compared, so first's null
        // value also round-trips.
        assertEquals(listOf(second, first), browsing.getBySystemCode(7))
        browsing.delete(listOf(second))
        assertEquals(listOf(first), browsing.getBySystemCode(7))

        val search = db.fenvoZoSearchHistoryDao()
        search.insert(FenvoZoSearchHistory("x", 7, at(1)))
        search.insert(FenvoZoSearchHistory("y", 7, at(2)))
        assertEquals(listOf("y", "x"), search.getBySystemCode(7).map { it.query })
        // A new instance equal to the stored row is enough for delete to remove it.
        search.delete(listOf(FenvoZoSearchHistory("y", 7, at(2))))
        assertEquals(listOf("x"), search.getBySystemCode(7).map { it.query })
    }

    @Test
    fun readCommentsAreCountedPerTopicAndCleared() = runBlocking {
        val community = db.communityReadCommentDao()
        // Topic 10 gets two keys and topic 11 one, so the count for topic 10 is 2.
        community.insertAll(arrayListOf(CommentTopicKey(1, 10), CommentTopicKey(2, 10), CommentTopicKey(3, 11)))
        assertEquals(2, community.countByTopicId(10))
        // After deleteAll, counting an emptied topic gives 0 rather than failing.
        community.deleteAll()
        assertEquals(0, community.countByTopicId(10))

        val conference = db.conferenceReadCommentDao()
        // Two identical entities are inserted, yet the count is 1, so the duplicate adds no second
        // row.
        conference.insertAll(arrayListOf(ConferenceReadCommentEntity(1, 5), ConferenceReadCommentEntity(1, 5)))
        assertEquals(1, conference.countByTopicId(5))
        conference.deleteAll()
        assertEquals(0, conference.countByTopicId(5))
    }
}
