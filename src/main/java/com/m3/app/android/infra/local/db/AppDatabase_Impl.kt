/*
 * Implements the abstract database for Room. It creates the six tables in a new file, checks their
 * exact shape when an existing file is opened, lists the upgrade steps from version 6 to 8, and
 * hands out one cached DAO per table. createOpenHelper plugs a RoomOpenHelper delegate into the
 * SQLite helper factory taken from the configuration. The delegate's createAllTables, its
 * onValidateSchema and the identity hash must all describe the same schema, because RoomOpenHelper
 * checks the stored database against them on open. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.m3.app.android.infra.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.BrowsingHistoryDao
import dao.BrowsingHistoryDaoImpl
import dao.CommunityReadCommentDao
import dao.CommunityReadCommentDaoImpl
import dao.ConferenceReadCommentDao
import dao.ConferenceReadCommentDaoImpl
import dao.FenvoZoBrowsingHistoryDao
import dao.FenvoZoBrowsingHistoryDaoImpl
import dao.FenvoZoSearchHistoryDao
import dao.FenvoZoSearchHistoryDaoImpl
import dao.SearchHistoryDao
import dao.SearchHistoryDaoImpl
import java.util.Collections
import migration.Migration_6_7
import migration.Migration_7_8

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy initializes under a lock by default, so each DAO is built only once even with
   * concurrent callers. Passing this lets the DAO run its queries through this database. The five
   * fields below follow the same pattern.
   */
  private val _browsingHistoryDao: Lazy<BrowsingHistoryDao> = lazy {
    BrowsingHistoryDaoImpl(this)
  }


  private val _communityReadCommentDao: Lazy<CommunityReadCommentDao> = lazy {
    CommunityReadCommentDaoImpl(this)
  }


  private val _conferenceReadCommentDao: Lazy<ConferenceReadCommentDao> = lazy {
    ConferenceReadCommentDaoImpl(this)
  }


  private val _fenvoZoBrowsingHistoryDao: Lazy<FenvoZoBrowsingHistoryDao> = lazy {
    FenvoZoBrowsingHistoryDaoImpl(this)
  }


  private val _fenvoZoSearchHistoryDao: Lazy<FenvoZoSearchHistoryDao> = lazy {
    FenvoZoSearchHistoryDaoImpl(this)
  }


  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDaoImpl(this)
  }


  /**
   * Builds the callback that creates, validates and upgrades the schema, then asks the factory in
   * config for the actual SQLite helper that will use that callback.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 8 passed to the delegate is the schema version. A new file is created directly at 8,
    // while an existing file at a lower version is upgraded through the migrations that
    // getAutoMigrations returns.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(8) {
      // Runs when the file is new and after a destructive migration has called dropAllTables.
      // Every statement uses IF NOT EXISTS, so a rerun only creates what is absent.
      override fun createAllTables(connection: SupportSQLiteDatabase) {
        // BrowsingHistory is keyed by its text id alone, so storing the same id again collides
        // with the existing row whatever its systemCode.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `BrowsingHistory` (`id` TEXT NOT NULL, `systemCode` INTEGER NOT NULL, `createdDate` TEXT NOT NULL, `title` TEXT NOT NULL, `serviceJson` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_BrowsingHistory_systemCode` ON `BrowsingHistory` (`systemCode`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CommunityReadComment` (`id` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CommunityReadComment_topicId` ON `CommunityReadComment` (`topicId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ConferenceReadComment` (`id` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ConferenceReadComment_topicId` ON `ConferenceReadComment` (`topicId`)")
        // The key is the pair (id, systemCode), so one id may be stored once per systemCode: id 5
        // with systemCode 1 and id 5 with systemCode 2 are separate rows. thumbnailUrl is the only
        // column here without NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FenvoZoBrowsingHistory` (`id` INTEGER NOT NULL, `systemCode` INTEGER NOT NULL, `updatedDateTime` TEXT NOT NULL, `brandName` TEXT NOT NULL, `genericName` TEXT NOT NULL, `medicalEffect` TEXT NOT NULL, `thumbnailUrl` TEXT, `detailUrl` TEXT NOT NULL, PRIMARY KEY(`id`, `systemCode`))")
        // Within one systemCode, rows are indexed by updatedDateTime descending. onValidateSchema
        // expects exactly these columns and directions, so changing one without the other fails
        // validation.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_FenvoZoBrowsingHistory_systemCode_updatedDateTime` ON `FenvoZoBrowsingHistory` (`systemCode` ASC, `updatedDateTime` DESC)")
        // Search history rows are keyed by (query, systemCode), so the same query text appears at
        // most once per systemCode.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FenvoZoSearchHistory` (`query` TEXT NOT NULL, `systemCode` INTEGER NOT NULL, `updatedDateTime` TEXT NOT NULL, PRIMARY KEY(`query`, `systemCode`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_FenvoZoSearchHistory_systemCode_updatedDateTime` ON `FenvoZoSearchHistory` (`systemCode` ASC, `updatedDateTime` DESC)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`query` TEXT NOT NULL, `systemCode` INTEGER NOT NULL, `updatedDateTime` TEXT NOT NULL, PRIMARY KEY(`query`, `systemCode`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchHistory_systemCode_updatedDateTime` ON `SearchHistory` (`systemCode` ASC, `updatedDateTime` DESC)")
        // room_master_table holds a single row with the fixed id 42, which INSERT OR REPLACE
        // overwrites. The stored identity_hash must equal the first hash passed to RoomOpenHelper
        // after the delegate, because the two are compared on each open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27b3e107f91b7bd14ba3ff4eee070fa4')")
      }

      // Drops only the six entity tables and leaves room_master_table, whose row createAllTables
      // then replaces. A new table must be added here, in createAllTables, in onValidateSchema, in
      // createInvalidationTracker and in clearAllTables.
      override fun dropAllTables(connection: SupportSQLiteDatabase) {
        connection.execSQL("DROP TABLE IF EXISTS `BrowsingHistory`")
        connection.execSQL("DROP TABLE IF EXISTS `CommunityReadComment`")
        connection.execSQL("DROP TABLE IF EXISTS `ConferenceReadComment`")
        connection.execSQL("DROP TABLE IF EXISTS `FenvoZoBrowsingHistory`")
        connection.execSQL("DROP TABLE IF EXISTS `FenvoZoSearchHistory`")
        connection.execSQL("DROP TABLE IF EXISTS `SearchHistory`")
      }

      // No rows are seeded and nothing else happens after the tables are created.
      override fun onCreate(connection: SupportSQLiteDatabase) {
      }

      // Starts the invalidation tracker on this connection, so writes to the six tables named in
      // createInvalidationTracker can notify observers.
      override fun onOpen(connection: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(connection)
      }

      // Compares an existing database with the expected shape table by table, in the same order as
      // createAllTables. It returns at the first table that differs, with a message holding the
      // expected and found descriptions, and returns success only when all six match.
      override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsBrowsingHistory: HashMap<String, TableInfo.Column> = HashMap()
        // TableInfo.Column takes the name, the type, a not-null flag, the 1-based position in the
        // primary key (0 means not part of it), a default value and an origin. Here id is NOT NULL
        // and is the whole primary key.
        _columnsBrowsingHistory.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrowsingHistory.put("systemCode", TableInfo.Column("systemCode", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBrowsingHistory.put("createdDate", TableInfo.Column("createdDate", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBrowsingHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrowsingHistory.put("serviceJson", TableInfo.Column("serviceJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set means the table must have no foreign keys at all.
        val _foreignKeysBrowsingHistory: HashSet<TableInfo.ForeignKey> = HashSet()
        val _indicesBrowsingHistory: HashSet<TableInfo.Index> = HashSet()
        // false marks the index as non-unique, and the single ASC order matches the default order
        // of the index created in createAllTables.
        _indicesBrowsingHistory.add(TableInfo.Index("index_BrowsingHistory_systemCode", false,
            listOf("systemCode"), listOf("ASC")))
        val _infoBrowsingHistory: TableInfo = TableInfo("BrowsingHistory", _columnsBrowsingHistory,
            _foreignKeysBrowsingHistory, _indicesBrowsingHistory)
        val _existingBrowsingHistory: TableInfo = TableInfo.Companion.read(connection,
            "BrowsingHistory")
        // equals compares the name, columns, foreign keys and indices, so an extra or absent
        // column or a changed nullability counts as a difference.
        if (!_infoBrowsingHistory.equals(_existingBrowsingHistory)) {
          // false tells RoomOpenHelper that the schema is invalid. The message names the table and
          // its entity class, then prints both descriptions for comparison.
          return RoomOpenHelper.ValidationResult(false, """
              |BrowsingHistory(com.m3.app.android.infra.local.model.browsinghistory.BrowsingHistory).
              | Expected:
              |""".trimMargin() + _infoBrowsingHistory + """
              |
              | Found:
              |""".trimMargin() + _existingBrowsingHistory)
        }
        val _columnsCommunityReadComment: HashMap<String, TableInfo.Column> = HashMap()
        _columnsCommunityReadComment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCommunityReadComment.put("topicId", TableInfo.Column("topicId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCommunityReadComment: HashSet<TableInfo.ForeignKey> = HashSet()
        val _indicesCommunityReadComment: HashSet<TableInfo.Index> = HashSet()
        _indicesCommunityReadComment.add(TableInfo.Index("index_CommunityReadComment_topicId",
            false, listOf("topicId"), listOf("ASC")))
        val _infoCommunityReadComment: TableInfo = TableInfo("CommunityReadComment",
            _columnsCommunityReadComment, _foreignKeysCommunityReadComment,
            _indicesCommunityReadComment)
        val _existingCommunityReadComment: TableInfo = TableInfo.Companion.read(connection,
            "CommunityReadComment")
        if (!_infoCommunityReadComment.equals(_existingCommunityReadComment)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CommunityReadComment(com.m3.app.android.infra.local.model.community.CommunityReadComment).
              | Expected:
              |""".trimMargin() + _infoCommunityReadComment + """
              |
              | Found:
              |""".trimMargin() + _existingCommunityReadComment)
        }
        val _columnsConferenceReadComment: HashMap<String, TableInfo.Column> = HashMap()
        _columnsConferenceReadComment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConferenceReadComment.put("topicId", TableInfo.Column("topicId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConferenceReadComment: HashSet<TableInfo.ForeignKey> = HashSet()
        val _indicesConferenceReadComment: HashSet<TableInfo.Index> = HashSet()
        _indicesConferenceReadComment.add(TableInfo.Index("index_ConferenceReadComment_topicId",
            false, listOf("topicId"), listOf("ASC")))
        val _infoConferenceReadComment: TableInfo = TableInfo("ConferenceReadComment",
            _columnsConferenceReadComment, _foreignKeysConferenceReadComment,
            _indicesConferenceReadComment)
        val _existingConferenceReadComment: TableInfo = TableInfo.Companion.read(connection,
            "ConferenceReadComment")
        if (!_infoConferenceReadComment.equals(_existingConferenceReadComment)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ConferenceReadComment(com.m3.app.android.infra.local.model.conference.ConferenceReadComment).
              | Expected:
              |""".trimMargin() + _infoConferenceReadComment + """
              |
              | Found:
              |""".trimMargin() + _existingConferenceReadComment)
        }
        val _columnsFenvoZoBrowsingHistory: HashMap<String, TableInfo.Column> = HashMap()
        _columnsFenvoZoBrowsingHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Primary-key position 2 puts systemCode second, matching PRIMARY KEY(`id`, `systemCode`).
        // Swapping the positions here without swapping the key in createAllTables would fail
        // validation.
        _columnsFenvoZoBrowsingHistory.put("systemCode", TableInfo.Column("systemCode", "INTEGER",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoBrowsingHistory.put("updatedDateTime", TableInfo.Column("updatedDateTime",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoBrowsingHistory.put("brandName", TableInfo.Column("brandName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoBrowsingHistory.put("genericName", TableInfo.Column("genericName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoBrowsingHistory.put("medicalEffect", TableInfo.Column("medicalEffect",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false only for thumbnailUrl, matching the column without NOT NULL in
        // createAllTables.
        _columnsFenvoZoBrowsingHistory.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoBrowsingHistory.put("detailUrl", TableInfo.Column("detailUrl", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFenvoZoBrowsingHistory: HashSet<TableInfo.ForeignKey> = HashSet()
        val _indicesFenvoZoBrowsingHistory: HashSet<TableInfo.Index> = HashSet()
        // Two columns with the orders ASC and DESC, in the same sequence as the CREATE INDEX
        // statement.
        _indicesFenvoZoBrowsingHistory.add(TableInfo.Index("index_FenvoZoBrowsingHistory_systemCode_updatedDateTime",
            false, listOf("systemCode", "updatedDateTime"), listOf("ASC", "DESC")))
        val _infoFenvoZoBrowsingHistory: TableInfo = TableInfo("FenvoZoBrowsingHistory",
            _columnsFenvoZoBrowsingHistory, _foreignKeysFenvoZoBrowsingHistory,
            _indicesFenvoZoBrowsingHistory)
        val _existingFenvoZoBrowsingHistory: TableInfo = TableInfo.Companion.read(connection,
            "FenvoZoBrowsingHistory")
        if (!_infoFenvoZoBrowsingHistory.equals(_existingFenvoZoBrowsingHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |FenvoZoBrowsingHistory(com.m3.app.android.infra.local.model.fenvozo.FenvoZoBrowsingHistory).
              | Expected:
              |""".trimMargin() + _infoFenvoZoBrowsingHistory + """
              |
              | Found:
              |""".trimMargin() + _existingFenvoZoBrowsingHistory)
        }
        val _columnsFenvoZoSearchHistory: HashMap<String, TableInfo.Column> = HashMap()
        _columnsFenvoZoSearchHistory.put("query", TableInfo.Column("query", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoSearchHistory.put("systemCode", TableInfo.Column("systemCode", "INTEGER",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFenvoZoSearchHistory.put("updatedDateTime", TableInfo.Column("updatedDateTime",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFenvoZoSearchHistory: HashSet<TableInfo.ForeignKey> = HashSet()
        val _indicesFenvoZoSearchHistory: HashSet<TableInfo.Index> = HashSet()
        _indicesFenvoZoSearchHistory.add(TableInfo.Index("index_FenvoZoSearchHistory_systemCode_updatedDateTime",
            false, listOf("systemCode", "updatedDateTime"), listOf("ASC", "DESC")))
        val _infoFenvoZoSearchHistory: TableInfo = TableInfo("FenvoZoSearchHistory",
            _columnsFenvoZoSearchHistory, _foreignKeysFenvoZoSearchHistory,
            _indicesFenvoZoSearchHistory)
        val _existingFenvoZoSearchHistory: TableInfo = TableInfo.Companion.read(connection,
            "FenvoZoSearchHistory")
        if (!_infoFenvoZoSearchHistory.equals(_existingFenvoZoSearchHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |FenvoZoSearchHistory(com.m3.app.android.infra.local.model.fenvozo.FenvoZoSearchHistory).
              | Expected:
              |""".trimMargin() + _infoFenvoZoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingFenvoZoSearchHistory)
        }
        val _columnsSearchHistory: HashMap<String, TableInfo.Column> = HashMap()
        _columnsSearchHistory.put("query", TableInfo.Column("query", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("systemCode", TableInfo.Column("systemCode", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("updatedDateTime", TableInfo.Column("updatedDateTime", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: HashSet<TableInfo.ForeignKey> = HashSet()
        val _indicesSearchHistory: HashSet<TableInfo.Index> = HashSet()
        _indicesSearchHistory.add(TableInfo.Index("index_SearchHistory_systemCode_updatedDateTime",
            false, listOf("systemCode", "updatedDateTime"), listOf("ASC", "DESC")))
        val _infoSearchHistory: TableInfo = TableInfo("SearchHistory", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.Companion.read(connection, "SearchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |SearchHistory(com.m3.app.android.infra.local.model.search.SearchHistory).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "27b3e107f91b7bd14ba3ff4eee070fa4", "3d6e77dd21e5a9fca1fc82478f20a7ac")
    // The file name comes from the configuration, and SupportSQLiteOpenHelper treats a null name
    // as an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory in the configuration decides which SQLite implementation backs the helper. The
    // callback built above receives its create, upgrade and open events.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The two empty maps mean there are no shadow tables and no views. The six names are the tables
   * whose changes the tracker reports, so a table left out of this list would not notify its
   * observers.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(),
      emptyMap(), "BrowsingHistory", "CommunityReadComment", "ConferenceReadComment",
      "FenvoZoBrowsingHistory", "FenvoZoSearchHistory", "SearchHistory")

  /**
   * Removes every row from all six tables but keeps the schema. It must not run on the main
   * thread, because assertNotMainThread throws there unless main-thread queries are allowed.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // No table declares a foreign key, so no foreign-key checks need to be suspended.
      super.beginTransaction()
      // All the deletes share one transaction, so either every table is emptied or, if one
      // statement throws, none is.
      _db.execSQL("DELETE FROM `BrowsingHistory`")
      _db.execSQL("DELETE FROM `CommunityReadComment`")
      _db.execSQL("DELETE FROM `ConferenceReadComment`")
      _db.execSQL("DELETE FROM `FenvoZoBrowsingHistory`")
      _db.execSQL("DELETE FROM `FenvoZoSearchHistory`")
      _db.execSQL("DELETE FROM `SearchHistory`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even if a delete threw. If setTransactionSuccessful was not reached, ending the
      // transaction rolls every delete back.
      super.endTransaction()
      // A full checkpoint writes the write-ahead log back into the main file. The returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses to VACUUM inside a transaction, so when clearAllTables is called within an
      // outer transaction the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO maps to an empty list, so no DAO needs a type converter.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(BrowsingHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CommunityReadCommentDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ConferenceReadCommentDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(FenvoZoBrowsingHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(FenvoZoSearchHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SearchHistoryDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so no automatic migration needs a spec class.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override
      /**
       * Chains 6 to 7 and 7 to 8, so a version 6 file runs both steps in order to reach schema
       * version 8. No step from below version 6 is listed here.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(Migration_6_7(6, 7))
    _autoMigrations.add(Migration_7_8(7, 8))
    return _autoMigrations
  }

  /**
   * Reading value builds the DAO on the first call and returns the same instance afterwards; the
   * accessors below work the same way.
   */
  public override fun browsingHistoryDao(): BrowsingHistoryDao = _browsingHistoryDao.value

  public override fun communityReadCommentDao(): CommunityReadCommentDao = _communityReadCommentDao.value

  public override fun conferenceReadCommentDao(): ConferenceReadCommentDao = _conferenceReadCommentDao.value

  public override fun fenvoZoBrowsingHistoryDao(): FenvoZoBrowsingHistoryDao =
      _fenvoZoBrowsingHistoryDao.value

  public override fun fenvoZoSearchHistoryDao(): FenvoZoSearchHistoryDao =
      _fenvoZoSearchHistoryDao.value

  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value
}
