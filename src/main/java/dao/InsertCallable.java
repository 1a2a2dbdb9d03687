/*
 * Runs one DAO operation chosen by kind. Kind 0 deletes a list of BrowsingHistoryEntity through
 * the dao's delete adapter, and kind 1 inserts CommentTopicKey objects. Kind 2 runs the
 * RoomSQLiteQuery in input and maps each row to FenvoZoSearchHistory. Any other kind deletes a
 * list of SearchHistory. Write kinds run inside a transaction and return Unit.INSTANCE; the read
 * kind returns an ArrayList.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.m3.app.android.infra.local.db.AppDatabase_Impl;

import browsinghistory.BrowsingHistoryEntity;

import communitycomment.CommentTopicKey;

import app.time.IsoDateTimes;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import fenvozo.FenvoZoSearchHistory;

import searchhistory.SearchHistory;

/**
 * What dao and input must be depends on kind. A wrong pairing fails at the unchecked casts.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class InsertCallable implements Callable<Object> {
  public InsertCallable(final Object dao, final int kind, final Object input) {
    this.dao = dao;
    this.kind = kind;
    this.input = input;
  }

  public final int kind ;

  public final Object dao;

  public final Object input;

  @Override
  @NonNull
  @SuppressWarnings({"CheckResult", "MissingPermission", "OverrideOnly"})
  public Object call() throws CloneNotSupportedException {switch(this.kind) {
    case 0:
    final BrowsingHistoryDaoImpl _this = (BrowsingHistoryDaoImpl) this.dao;
    final RoomDatabase __db = _this.__db;
    // The whole list is handled in one transaction, so an exception partway through leaves none of
    // the deletions in place.
    __db.beginTransaction();
    try {
      _this.__deleteAdapterOfBrowsingHistoryEntity.handleMultiple((ArrayList<BrowsingHistoryEntity>)this.input);
      // This is reached only if handleMultiple returned normally; without the mark, endTransaction
      // rolls everything back.
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // Runs on both the normal and the exception path, after the return value has been computed.
      __db.endTransaction();
    }
    case 1:
    final CommunityReadCommentDaoImpl _this_1 = (CommunityReadCommentDaoImpl) this.dao;
    final RoomDatabase __db_1 = _this_1.__db;
    __db_1.beginTransaction();
    try {
      // Each element of the list is bound and executed as its own insert inside the surrounding
      // transaction.
      _this_1.__insertAdapterOfCommunityReadCommentEntity.insert((ArrayList<CommentTopicKey>)this.input);
      __db_1.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db_1.endTransaction();
    }
    case 2:
    final FenvoZoSearchHistoryDaoImpl _this_2 = (FenvoZoSearchHistoryDaoImpl) this.dao;
    final AppDatabase_Impl __db_6 = _this_2.__db;
    final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.input;
    final Cursor _cursor = DBUtil.query(__db_6, _statement, false, null);
    try {
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "systemCode");
      final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDateTime");
      // getCount presizes the list; an empty result yields an empty list, not null.
      final ArrayList<FenvoZoSearchHistory> _result = new ArrayList<FenvoZoSearchHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FenvoZoSearchHistory _item;
        final String _tmpQuery;
        _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        final int _tmpSystemCode;
        _tmpSystemCode = _cursor.getInt(_cursorIndexOfSystemCode);
        final ZonedDateTime _tmpUpdatedDateTime;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUpdatedDateTime);
        // updatedDateTime was written as IsoDateTimes text by EntityInsertAdapter, and the same
        // helper parses it back here.
        _tmpUpdatedDateTime = IsoDateTimes.INSTANCE.parseIsoDateTime(_tmp);
        _item = new FenvoZoSearchHistory(_tmpQuery,_tmpSystemCode,_tmpUpdatedDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing happen even if mapping throws. The RoomSQLiteQuery passed as input
      // must not be reused after call().
      _cursor.close();
      _statement.release();
    }
    // Every kind other than 0 to 2, including negatives, lands here and expects a
    // SearchHistoryDaoImpl and a List<SearchHistory>.
    default:
    final SearchHistoryDaoImpl _this_3 = (SearchHistoryDaoImpl) this.dao;
    final RoomDatabase __db_7 = _this_3.__db;
    __db_7.beginTransaction();
    try {
      _this_3.__deleteAdapterOfSearchHistory.handleMultiple((List<SearchHistory>)this.input);
      __db_7.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db_7.endTransaction();
    }
    }
  }
}
