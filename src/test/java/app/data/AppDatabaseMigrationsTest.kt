/*
 * Checks that the database migrations run in order on a version-1 schema. openVersion1 creates an
 * in-memory database holding only the old community_topic table. Rows are inserted before and
 * between migrations, and the test then checks that renamed tables keep their values and that the
 * old tables are gone.
 */
package app.data

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseMigrationsTest {

    private fun openVersion1(): SupportSQLiteDatabase {
        // A null name gives an in-memory database, so nothing is left on disk between tests.
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE community_topic(_id INTEGER PRIMARY KEY, comment_count INTEGER NOT NULL)")
                }

                // onUpgrade never runs, because the helper is only ever opened at version 1.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        return FrameworkSQLiteOpenHelperFactory().create(configuration).writableDatabase
    }

    /**
     * Looks the table up by name in sqlite_master. moveToFirst is true only when a row matched.
     */
    private fun SupportSQLiteDatabase.hasTable(name: String): Boolean =
        query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(name)).use { it.moveToFirst() }

    @Test
    fun migrationsApplyInOrderAndVersion3KeepsTheReadCounts() {
        val db = openVersion1()
        db.execSQL("INSERT INTO community_topic(_id, comment_count) VALUES (?, ?)", arrayOf(10, 4))
        AppDatabaseMigrations.MIGRATION_1_2.migrate(db)
        // This insert succeeds only if MIGRATION_1_2 created conference_topic.
        db.execSQL("INSERT INTO conference_topic(_id, answer_count) VALUES (?, ?)", arrayOf(20, 7))

        AppDatabaseMigrations.MIGRATION_2_3.migrate(db)

        // After 2→3, community_topic's _id 10 and comment_count 4 are expected in CommunityTopic
        // as id and readCount.
        db.query("SELECT id, readCount FROM CommunityTopic").use {
            it.moveToFirst()
            assertEquals(10, it.getInt(0))
            assertEquals(4, it.getInt(1))
        }
        // In the same way, conference_topic's 20 and 7 are expected in ConferenceTopic as id and
        // readAnswerCount.
        db.query("SELECT id, readAnswerCount FROM ConferenceTopic").use {
            it.moveToFirst()
            assertEquals(20, it.getInt(0))
            assertEquals(7, it.getInt(1))
        }
        assertFalse(db.hasTable("community_topic"))
        assertFalse(db.hasTable("conference_topic"))

        // The later migrations are only required to run without throwing on the version-3 schema.
        AppDatabaseMigrations.MIGRATION_3_4.migrate(db)
        AppDatabaseMigrations.MIGRATION_4_5.migrate(db)
        AppDatabaseMigrations.MIGRATION_5_6.migrate(db)
        db.close()
    }
}
