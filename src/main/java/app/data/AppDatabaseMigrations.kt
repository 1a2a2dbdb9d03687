/*
 * Defines the Room migrations that take the local SQLite database from schema version 1 to 6, one
 * version at a time. Each object declares its start and end version, and Room chains them by those
 * pairs, so every migrate body assumes the schema left by the previous step. Only the 2 to 3 step
 * carries data over; the other steps create empty tables or drop existing ones, discarding their
 * rows.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object AppDatabaseMigrations {
    /**
     * Creates the old-style conference_topic table that the next step copies from; without IF NOT
     * EXISTS, this statement fails if the table is already there.
     */
    internal val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE conference_topic(
                    _id INTEGER PRIMARY KEY,
                    answer_count INTEGER NOT NULL
                );
                """.trimIndent(),
            )
        }
    }

    /**
     * Builds the new tables, copies from the old snake_case tables, then drops those; the copies
     * must follow creation and precede the drops or the rows are lost. community_topic is read
     * here but created by none of these steps, so it must already exist in version 2 databases.
     * updatedAt is set to julianday('now'), a fractional day count stored as REAL, so each copied
     * topic gets the migration moment as its update time.
     */
    internal val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {

            // CommunityTopic
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `CommunityTopic` (
                        `id` INTEGER NOT NULL,
                        `readCount` INTEGER NOT NULL,
                        `updatedAt` REAL NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
            )

            // CommunityComment
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `CommunityComment` (
                        `id` INTEGER NOT NULL,
                        `postNumber` INTEGER NOT NULL,
                        `title` TEXT NOT NULL,
                        `authorName` TEXT NOT NULL,
                        `nicknameId` INTEGER NOT NULL,
                        `body` TEXT NOT NULL,
                        `images` TEXT NOT NULL,
                        `viewCount` INTEGER NOT NULL,
                        `postedAt` REAL NOT NULL,
                        `recommendationCount` INTEGER NOT NULL,
                        `oppositionCount` INTEGER NOT NULL,
                        `complaintCount` INTEGER NOT NULL,
                        `isReplyOk` INTEGER NOT NULL,
                        `isCancelOk` INTEGER NOT NULL,
                        `isRecommendOk` INTEGER NOT NULL,
                        `isOpposeOk` INTEGER NOT NULL,
                        `isComplainOk` INTEGER NOT NULL,
                        `isBlockOk` INTEGER NOT NULL,
                        `blockStatus` TEXT NOT NULL,
                        `isOpened` INTEGER NOT NULL,
                        `sourceTitle` TEXT,
                        `sourcePostNumber` INTEGER NOT NULL,
                        `topicId` INTEGER NOT NULL,
                        PRIMARY KEY(`id`),
                        FOREIGN KEY(`topicId`) REFERENCES `CommunityTopic`(`id`)
                            ON UPDATE NO ACTION ON DELETE NO ACTION
                    )
                    """.trimIndent(),
            )

            // Room checks the migrated schema against its entity definitions, so index names and
            // columns here must match them exactly.
            database.execSQL(
                """
                    CREATE INDEX `index_CommunityComment_topicId_sourcePostNumber`
                    ON `CommunityComment` (`topicId`, `sourcePostNumber`)
                    """.trimIndent(),
            )

            // CommunityNewsArticleWithTopicId
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `CommunityNewsArticleWithTopicId` (
                        `topicId` INTEGER NOT NULL,
                        `id` INTEGER NOT NULL,
                        `title` TEXT NOT NULL,
                        `publisher` TEXT NOT NULL,
                        `body` TEXT NOT NULL,
                        `publishedAt` REAL NOT NULL,
                        `isReplyOk` INTEGER NOT NULL,
                        PRIMARY KEY(`id`, `topicId`),
                        FOREIGN KEY(`topicId`) REFERENCES `CommunityTopic`(`id`)
                            ON UPDATE NO ACTION ON DELETE NO ACTION
                    )
                    """.trimIndent(),
            )

            // Index on topicId alone; the table's primary key starts with id, so it does not serve
            // lookups by topic.
            database.execSQL(
                """
                    CREATE INDEX `index_CommunityNewsArticleWithTopicId_topicId`
                    ON `CommunityNewsArticleWithTopicId` (`topicId`)
                    """.trimIndent(),
            )

            // ConferenceTopic
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `ConferenceTopic` (
                        `id` INTEGER NOT NULL,
                        `readAnswerCount` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
            )

            // マイグレーション
            // CommunityTopic
            database.execSQL(
                """
                    INSERT INTO `CommunityTopic` (
                        `id`, `readCount`, `updatedAt`
                    )
                    SELECT _id, comment_count, julianday('now')
                    FROM community_topic
                    """.trimIndent(),
            )
            // ConferenceTopic
            database.execSQL(
                """
                    INSERT INTO `ConferenceTopic` (`id`, `readAnswerCount`)
                    SELECT _id, answer_count FROM conference_topic
                    """.trimIndent(),
            )

            // Dropped only after both copies; CommunityComment and CommunityNewsArticleWithTopicId
            // have no old source and start empty.
            database.execSQL("DROP TABLE community_topic")
            database.execSQL("DROP TABLE conference_topic")
        }
    }

    internal val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The two tables that reference CommunityTopic are dropped before it, so with
            // foreign-key enforcement on, dropping the parent does not meet rows that still point
            // at it. All community read counts copied in 2 to 3 are discarded here.
            database.execSQL("DROP TABLE CommunityNewsArticleWithTopicId")
            database.execSQL("DROP TABLE CommunityComment")
            database.execSQL("DROP TABLE CommunityTopic")

            // CommunityReadComment
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `CommunityReadComment` (
                        `id` INTEGER NOT NULL,
                        `topicId` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
            )

            // CommunityReadComment starts empty; its primary key is the comment id alone, so a
            // comment id can be recorded under only one topic.
            database.execSQL(
                """
                    CREATE INDEX `index_CommunityReadComment_topicId`
                    ON `CommunityReadComment` (`topicId`)
                    """.trimIndent(),
            )
        }
    }

    internal val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Drops ConferenceTopic, discarding the answer counts copied in 2 to 3, and replaces
            // it with an empty per-comment table shaped like CommunityReadComment.
            database.execSQL("DROP TABLE ConferenceTopic")

            // ConferenceReadComment
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `ConferenceReadComment` (
                        `id` INTEGER NOT NULL,
                        `topicId` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
            )

            database.execSQL(
                """
                    CREATE INDEX `index_ConferenceReadComment_topicId`
                    ON `ConferenceReadComment` (`topicId`)
                    """.trimIndent(),
            )
        }
    }

    internal val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // BrowsingHistory
            database.execSQL(
                """
                    CREATE TABLE IF NOT EXISTS `BrowsingHistory` (
                        `id` TEXT NOT NULL,
                        `systemCode` INTEGER NOT NULL,
                        `createdDate` TEXT NOT NULL,
                        `title` TEXT NOT NULL,
                        `serviceJson` TEXT NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
            )

            // Indexed on systemCode so rows can be filtered by it without a full table scan.
            database.execSQL(
                """
                    CREATE INDEX `index_BrowsingHistory_systemCode`
                    ON `BrowsingHistory` (`systemCode`)
                    """.trimIndent(),
            )
        }
    }
}
