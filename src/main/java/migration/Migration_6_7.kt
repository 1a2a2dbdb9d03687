/*
 * Room migration that creates one table and then its index; IF NOT EXISTS makes both statements
 * no-ops where they already exist.
 */
package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 6 to 7: adds the FenvoZoBrowsingHistory table and its index, as AppDatabase_Impl creates
 * them.
 */
class Migration_6_7(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Rows are keyed by id together with systemCode, so one id may recur across systems; only
        // thumbnailUrl may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FenvoZoBrowsingHistory` (`id` INTEGER NOT NULL, `systemCode` INTEGER NOT NULL, `updatedDateTime` TEXT NOT NULL, `brandName` TEXT NOT NULL, `genericName` TEXT NOT NULL, `medicalEffect` TEXT NOT NULL, `thumbnailUrl` TEXT, `detailUrl` TEXT NOT NULL, PRIMARY KEY(`id`, `systemCode`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FenvoZoBrowsingHistory_systemCode_updatedDateTime` ON `FenvoZoBrowsingHistory` (`systemCode` ASC, `updatedDateTime` DESC)")
    }
}
