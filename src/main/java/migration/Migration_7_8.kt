/*
 * Room migration that creates a search history table, then its index; both use IF NOT EXISTS, so
 * running it again changes nothing.
 */
package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 7 to 8: adds the FenvoZoSearchHistory table and its index, as AppDatabase_Impl creates
 * them.
 */
class Migration_7_8(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // There is one row per query and systemCode pair, so the same query text under two systems
        // gives two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FenvoZoSearchHistory` (`query` TEXT NOT NULL, `systemCode` INTEGER NOT NULL, `updatedDateTime` TEXT NOT NULL, PRIMARY KEY(`query`, `systemCode`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FenvoZoSearchHistory_systemCode_updatedDateTime` ON `FenvoZoSearchHistory` (`systemCode` ASC, `updatedDateTime` DESC)")
    }
}
