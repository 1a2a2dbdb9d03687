/*
 * Defines a Room database with four tables: community topics, community comments, community news
 * articles keyed by topic, and conference topics. f builds a RoomOpenHelper. Its delegate creates
 * the tables and indices on a new database, and on open it checks each existing table against the
 * expected columns, foreign keys and indices, stopping at the first mismatch. c empties all four
 * tables inside a transaction, then checkpoints and may vacuum the file. The DAO getters build
 * each DAO the first time it is asked for and return that same instance afterwards.
 */
package com.m3.app.android.dao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import community.CommunityCommentDao;
import community.CommunityCommentDao_Impl;
import community.CommunityNewsArticleDao;
import community.CommunityNewsArticleDao_Impl;
import community.CommunityTopicDao;
import community.CommunityTopicDao_Impl;

import conference.ConferenceTopicDao;
import conference.ConferenceTopicDao_Impl;

import e1.p_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The cached DAO stays null until communityTopicDao first runs. The field is volatile so a
   * thread that reads it without the lock sees a fully set reference.
   */
  public volatile CommunityTopicDao _communityTopicDao;

  public volatile CommunityCommentDao _communityCommentDao;

  public volatile CommunityNewsArticleDao _communityNewsArticleDao;

  public volatile ConferenceTopicDao _conferenceTopicDao;

  @Override
  public i1.b_2 f(DatabaseConfiguration configuration) {
    // The number given to the delegate is the schema version. The first hash string passed after
    // the delegate must equal the one the create step writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(i1.a_2 db) {
        // IF NOT EXISTS lets each statement run without error when the table or index is already
        // there.
        db.s("CREATE TABLE IF NOT EXISTS `CommunityTopic` (`id` INTEGER NOT NULL, `readCount` INTEGER NOT NULL, `updatedAt` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Comment rows point at CommunityTopic through topicId. The foreign key takes NO ACTION on
        // update and delete, so no change to a topic cascades to its comments.
        db.s("CREATE TABLE IF NOT EXISTS `CommunityComment` (`id` INTEGER NOT NULL, `postNumber` INTEGER NOT NULL, `title` TEXT NOT NULL, `authorName` TEXT NOT NULL, `nicknameId` INTEGER NOT NULL, `body` TEXT NOT NULL, `images` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `postedAt` REAL NOT NULL, `recommendationCount` INTEGER NOT NULL, `oppositionCount` INTEGER NOT NULL, `complaintCount` INTEGER NOT NULL, `isReplyOk` INTEGER NOT NULL, `isCancelOk` INTEGER NOT NULL, `isRecommendOk` INTEGER NOT NULL, `isOpposeOk` INTEGER NOT NULL, `isComplainOk` INTEGER NOT NULL, `isBlockOk` INTEGER NOT NULL, `blockStatus` TEXT NOT NULL, `isOpened` INTEGER NOT NULL, `sourceTitle` TEXT, `sourcePostNumber` INTEGER NOT NULL, `topicId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`topicId`) REFERENCES `CommunityTopic`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.s("CREATE INDEX IF NOT EXISTS `index_CommunityComment_topicId_sourcePostNumber` ON `CommunityComment` (`topicId`, `sourcePostNumber`)");
        // This table's key is the pair of id and topicId, so the same article id can be stored
        // once for each topic.
        db.s("CREATE TABLE IF NOT EXISTS `CommunityNewsArticleWithTopicId` (`topicId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT NOT NULL, `publisher` TEXT NOT NULL, `body` TEXT NOT NULL, `publishedAt` REAL NOT NULL, `isReplyOk` INTEGER NOT NULL, PRIMARY KEY(`id`, `topicId`), FOREIGN KEY(`topicId`) REFERENCES `CommunityTopic`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.s("CREATE INDEX IF NOT EXISTS `index_CommunityNewsArticleWithTopicId_topicId` ON `CommunityNewsArticleWithTopicId` (`topicId`)");
        db.s("CREATE TABLE IF NOT EXISTS `ConferenceTopic` (`id` INTEGER NOT NULL, `readAnswerCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is created alongside the app tables to hold the identity hash written
        // on the next line.
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id keeps a single row. The stored hash is the same
        // string passed as the first hash to RoomOpenHelper.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '196cc6ef9dcd73c9545889897a02c45c')");
      }

      @Override
      public RoomOpenHelper.ValidationResult b(i1.a_2 db) {
        // Each check builds the expected shape of one table and compares it with what is read from
        // db under the same name. The first table that differs ends validation with a false result
        // whose message holds both the expected and the found description.
        final HashMap<String, g1.e_2.a_2> _columnsCommunityTopic = new HashMap<String, g1.e_2.a_2>(3);
        // The third argument mirrors NOT NULL, and the fourth gives the column's place in the
        // primary key: id is 1 and every other column here is 0.
        _columnsCommunityTopic.put("id", new g1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCommunityTopic.put("readCount", new g1.e_2.a_2("readCount", "INTEGER", true, 0, null, 1));
        _columnsCommunityTopic.put("updatedAt", new g1.e_2.a_2("updatedAt", "REAL", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysCommunityTopic = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesCommunityTopic = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoCommunityTopic = new g1.e_2("CommunityTopic", _columnsCommunityTopic, _foreignKeysCommunityTopic, _indicesCommunityTopic);
        final g1.e_2 _existingCommunityTopic = g1.e_2.a(db, "CommunityTopic");
        if (! _infoCommunityTopic.equals(_existingCommunityTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunityTopic(com.m3.app.android.domain.community.CommunityTopic).\n"
                  + " Expected:\n" + _infoCommunityTopic + "\n"
                  + " Found:\n" + _existingCommunityTopic);
        }
        final HashMap<String, g1.e_2.a_2> _columnsCommunityComment = new HashMap<String, g1.e_2.a_2>(23);
        _columnsCommunityComment.put("id", new g1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCommunityComment.put("postNumber", new g1.e_2.a_2("postNumber", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("title", new g1.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsCommunityComment.put("authorName", new g1.e_2.a_2("authorName", "TEXT", true, 0, null, 1));
        _columnsCommunityComment.put("nicknameId", new g1.e_2.a_2("nicknameId", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("body", new g1.e_2.a_2("body", "TEXT", true, 0, null, 1));
        _columnsCommunityComment.put("images", new g1.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsCommunityComment.put("viewCount", new g1.e_2.a_2("viewCount", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("postedAt", new g1.e_2.a_2("postedAt", "REAL", true, 0, null, 1));
        _columnsCommunityComment.put("recommendationCount", new g1.e_2.a_2("recommendationCount", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("oppositionCount", new g1.e_2.a_2("oppositionCount", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("complaintCount", new g1.e_2.a_2("complaintCount", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("isReplyOk", new g1.e_2.a_2("isReplyOk", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("isCancelOk", new g1.e_2.a_2("isCancelOk", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("isRecommendOk", new g1.e_2.a_2("isRecommendOk", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("isOpposeOk", new g1.e_2.a_2("isOpposeOk", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("isComplainOk", new g1.e_2.a_2("isComplainOk", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("isBlockOk", new g1.e_2.a_2("isBlockOk", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("blockStatus", new g1.e_2.a_2("blockStatus", "TEXT", true, 0, null, 1));
        _columnsCommunityComment.put("isOpened", new g1.e_2.a_2("isOpened", "INTEGER", true, 0, null, 1));
        // sourceTitle is the only column built with false, matching the only column declared
        // without NOT NULL in the CREATE statements.
        _columnsCommunityComment.put("sourceTitle", new g1.e_2.a_2("sourceTitle", "TEXT", false, 0, null, 1));
        _columnsCommunityComment.put("sourcePostNumber", new g1.e_2.a_2("sourcePostNumber", "INTEGER", true, 0, null, 1));
        _columnsCommunityComment.put("topicId", new g1.e_2.a_2("topicId", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysCommunityComment = new HashSet<g1.e_2.b_2>(1);
        // The expected foreign key must match the CREATE statement: topicId references
        // CommunityTopic.id, with NO ACTION on both update and delete.
        _foreignKeysCommunityComment.add(new g1.e_2.b_2("CommunityTopic", "NO ACTION", "NO ACTION", Arrays.asList("topicId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesCommunityComment = new HashSet<g1.e_2.d_2>(1);
        // false marks the index as non-unique, matching a CREATE INDEX without UNIQUE.
        _indicesCommunityComment.add(new g1.e_2.d_2("index_CommunityComment_topicId_sourcePostNumber", false, Arrays.asList("topicId", "sourcePostNumber")));
        final g1.e_2 _infoCommunityComment = new g1.e_2("CommunityComment", _columnsCommunityComment, _foreignKeysCommunityComment, _indicesCommunityComment);
        final g1.e_2 _existingCommunityComment = g1.e_2.a(db, "CommunityComment");
        if (! _infoCommunityComment.equals(_existingCommunityComment)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunityComment(com.m3.app.android.domain.community.CommunityComment).\n"
                  + " Expected:\n" + _infoCommunityComment + "\n"
                  + " Found:\n" + _existingCommunityComment);
        }
        final HashMap<String, g1.e_2.a_2> _columnsCommunityNewsArticleWithTopicId = new HashMap<String, g1.e_2.a_2>(7);
        // For PRIMARY KEY(`id`, `topicId`), the key places are id 1 and topicId 2, even though
        // topicId is the first column declared.
        _columnsCommunityNewsArticleWithTopicId.put("topicId", new g1.e_2.a_2("topicId", "INTEGER", true, 2, null, 1));
        _columnsCommunityNewsArticleWithTopicId.put("id", new g1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsCommunityNewsArticleWithTopicId.put("title", new g1.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsCommunityNewsArticleWithTopicId.put("publisher", new g1.e_2.a_2("publisher", "TEXT", true, 0, null, 1));
        _columnsCommunityNewsArticleWithTopicId.put("body", new g1.e_2.a_2("body", "TEXT", true, 0, null, 1));
        _columnsCommunityNewsArticleWithTopicId.put("publishedAt", new g1.e_2.a_2("publishedAt", "REAL", true, 0, null, 1));
        _columnsCommunityNewsArticleWithTopicId.put("isReplyOk", new g1.e_2.a_2("isReplyOk", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysCommunityNewsArticleWithTopicId = new HashSet<g1.e_2.b_2>(1);
        _foreignKeysCommunityNewsArticleWithTopicId.add(new g1.e_2.b_2("CommunityTopic", "NO ACTION", "NO ACTION", Arrays.asList("topicId"), Arrays.asList("id")));
        final HashSet<g1.e_2.d_2> _indicesCommunityNewsArticleWithTopicId = new HashSet<g1.e_2.d_2>(1);
        _indicesCommunityNewsArticleWithTopicId.add(new g1.e_2.d_2("index_CommunityNewsArticleWithTopicId_topicId", false, Arrays.asList("topicId")));
        final g1.e_2 _infoCommunityNewsArticleWithTopicId = new g1.e_2("CommunityNewsArticleWithTopicId", _columnsCommunityNewsArticleWithTopicId, _foreignKeysCommunityNewsArticleWithTopicId, _indicesCommunityNewsArticleWithTopicId);
        final g1.e_2 _existingCommunityNewsArticleWithTopicId = g1.e_2.a(db, "CommunityNewsArticleWithTopicId");
        if (! _infoCommunityNewsArticleWithTopicId.equals(_existingCommunityNewsArticleWithTopicId)) {
          return new RoomOpenHelper.ValidationResult(false, "CommunityNewsArticleWithTopicId(com.m3.app.android.domain.community.CommunityNewsArticleWithTopicId).\n"
                  + " Expected:\n" + _infoCommunityNewsArticleWithTopicId + "\n"
                  + " Found:\n" + _existingCommunityNewsArticleWithTopicId);
        }
        final HashMap<String, g1.e_2.a_2> _columnsConferenceTopic = new HashMap<String, g1.e_2.a_2>(2);
        _columnsConferenceTopic.put("id", new g1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsConferenceTopic.put("readAnswerCount", new g1.e_2.a_2("readAnswerCount", "INTEGER", true, 0, null, 1));
        final HashSet<g1.e_2.b_2> _foreignKeysConferenceTopic = new HashSet<g1.e_2.b_2>(0);
        final HashSet<g1.e_2.d_2> _indicesConferenceTopic = new HashSet<g1.e_2.d_2>(0);
        final g1.e_2 _infoConferenceTopic = new g1.e_2("ConferenceTopic", _columnsConferenceTopic, _foreignKeysConferenceTopic, _indicesConferenceTopic);
        final g1.e_2 _existingConferenceTopic = g1.e_2.a(db, "ConferenceTopic");
        if (! _infoConferenceTopic.equals(_existingConferenceTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "ConferenceTopic(com.m3.app.android.domain.conference.ConferenceTopic).\n"
                  + " Expected:\n" + _infoConferenceTopic + "\n"
                  + " Found:\n" + _existingConferenceTopic);
        }
        // This is reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "196cc6ef9dcd73c9545889897a02c45c", "cee6032406ad5d8423dea3ae46f0516c");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context stops the build with IllegalArgumentException before any helper is made.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // the configured helper factory is expected to be the framework one
    final j1.c_2 _factory = (j1.c_2) configuration.a;
    return new j1.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public p_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are registered. The four names are the tables created in the open
    // callback.
    return new p_2(this, _shadowTablesMap, _viewTables, "CommunityTopic","CommunityComment","CommunityNewsArticleWithTopicId","ConferenceTopic");
  }

  @Override
  public void c() {
    super.a();
    final i1.a_2 _db = super.d.s0();
    try {
      super.a();
      super.i();
      // Foreign key checks are deferred until commit, so the deletes below do not fail on rows
      // that still reference a topic partway through the transaction.
      _db.s("PRAGMA defer_foreign_keys = TRUE");
      // Comments and news articles both reference CommunityTopic, so they are cleared before the
      // topics they point to.
      _db.s("DELETE FROM `CommunityComment`");
      _db.s("DELETE FROM `CommunityNewsArticleWithTopicId`");
      _db.s("DELETE FROM `CommunityTopic`");
      _db.s("DELETE FROM `ConferenceTopic`");
      super.m();
    } finally {
      // This block runs whether or not a delete throws, so the checkpoint and the vacuum check
      // happen after a failure too.
      super.j();
      // The object returned for the checkpoint query is closed at once, since only the checkpoint
      // itself is needed.
      _db.u0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.P()) {
        _db.s("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    // Every DAO class maps to an empty list, so none of them is listed with any extra classes.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CommunityTopicDao.class, Collections.emptyList());
    _typeConvertersMap.put(CommunityCommentDao.class, Collections.emptyList());
    _typeConvertersMap.put(CommunityNewsArticleDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConferenceTopicDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CommunityTopicDao communityTopicDao() {
    // The unlocked check returns the cached DAO quickly once it exists. The second check inside
    // synchronized(this) makes sure two racing threads build only one instance. The other three
    // getters follow the same pattern.
    if (_communityTopicDao != null) {
      return _communityTopicDao;
    } else {
      synchronized(this) {
        if(_communityTopicDao == null) {
          _communityTopicDao = new CommunityTopicDao_Impl(this);
        }
        return _communityTopicDao;
      }
    }
  }

  @Override
  public CommunityCommentDao communityCommentDao() {
    if (_communityCommentDao != null) {
      return _communityCommentDao;
    } else {
      synchronized(this) {
        if(_communityCommentDao == null) {
          _communityCommentDao = new CommunityCommentDao_Impl(this);
        }
        return _communityCommentDao;
      }
    }
  }

  @Override
  public CommunityNewsArticleDao communityNewsArticleDao() {
    if (_communityNewsArticleDao != null) {
      return _communityNewsArticleDao;
    } else {
      synchronized(this) {
        if(_communityNewsArticleDao == null) {
          _communityNewsArticleDao = new CommunityNewsArticleDao_Impl(this);
        }
        return _communityNewsArticleDao;
      }
    }
  }

  @Override
  public ConferenceTopicDao conferenceTopicDao() {
    if (_conferenceTopicDao != null) {
      return _conferenceTopicDao;
    } else {
      synchronized(this) {
        if(_conferenceTopicDao == null) {
          _conferenceTopicDao = new ConferenceTopicDao_Impl(this);
        }
        return _conferenceTopicDao;
      }
    }
  }
}
