/*
 * Runs one database operation, chosen by kind, on a DAO passed in untyped. Kinds 0 and 2, and any
 * kind other than 0 to 3, run the RoomSQLiteQuery held in input and map every row into
 * BrowsingHistoryEntity, FenvoZoBrowsingHistory or SearchHistory respectively. Kind 1 inserts a
 * list of ConferenceReadCommentEntity and kind 3 deletes a list of FenvoZoSearchHistory, each in
 * one transaction, returning Unit.INSTANCE. Read kinds take ownership of the query they receive:
 * they close the cursor and release the statement before returning.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.m3.app.android.infra.local.db.AppDatabase_Impl;

import app.time.IsoDateTimes;

import browsinghistory.BrowsingHistoryEntity;

import conferencecomment.ConferenceReadCommentEntity;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import fenvozo.FenvoZoBrowsingHistory;
import fenvozo.FenvoZoSearchHistory;

import searchhistory.SearchHistory;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class QueryCallable implements Callable<Object> {
  public QueryCallable(final Object dao, final int kind, final Object input) {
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
    // Kind 0 requires dao to be a BrowsingHistoryDaoImpl.
    case 0:
    final BrowsingHistoryDaoImpl _this = (BrowsingHistoryDaoImpl) this.dao;
    final AppDatabase_Impl __db = _this.__db;
    // input must hold the prepared statement for this query; anything else fails the cast.
    final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.input;
    // DBUtil.query runs the prepared statement on the DAO's database and returns a cursor that the
    // finally block below closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, so a query selecting too few columns fails before any row is
      // mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor, "systemCode");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfServiceJson = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceJson");
      // getCount presizes the list; an empty result returns an empty list rather than null.
      final ArrayList<BrowsingHistoryEntity> _result = new ArrayList<BrowsingHistoryEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each pass of the loop reads exactly one row, in
      // result order.
      while (_cursor.moveToNext()) {
        final BrowsingHistoryEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpSystemCode;
        _tmpSystemCode = _cursor.getInt(_cursorIndexOfSystemCode);
        final ZonedDateTime _tmpCreatedDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCreatedDate);
        // InsertAdapter stored createdDate as IsoDateTimes text; parsing here turns it back into a
        // ZonedDateTime.
        _tmpCreatedDate = IsoDateTimes.INSTANCE.parseIsoDateTime(_tmp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpServiceJson;
        _tmpServiceJson = _cursor.getString(_cursorIndexOfServiceJson);
        _item = new BrowsingHistoryEntity(_tmpId,_tmpSystemCode,_tmpCreatedDate,_tmpTitle,_tmpServiceJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the statement released on every
      // path. The RoomSQLiteQuery in input must not be used again after call().
      _cursor.close();
      _statement.release();
    }
    // Kind 1 inserts the whole list in one transaction, so an exception partway through rolls
    // every row back.
    case 1:
    final ConferenceReadCommentDaoImpl _this_1 = (ConferenceReadCommentDaoImpl) this.dao;
    final RoomDatabase __db_1 = _this_1.__db;
    __db_1.beginTransaction();
    try {
      _this_1.__insertAdapterOfConferenceReadCommentEntity.insert((ArrayList<ConferenceReadCommentEntity>)this.input);
      // This is reached only when insert returned normally; without this mark, endTransaction
      // would roll the inserts back.
      __db_1.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // Runs after the return value is computed and commits or rolls back depending on whether the
      // transaction was marked successful.
      __db_1.endTransaction();
    }
    case 2:
    final FenvoZoBrowsingHistoryDaoImpl _this_2 = (FenvoZoBrowsingHistoryDaoImpl) this.dao;
    final AppDatabase_Impl __db_6 = _this_2.__db;
    // Kind 2 takes its own statement and cursor from input and releases both in the finally block
    // below.
    final RoomSQLiteQuery _statement_1 = (RoomSQLiteQuery) this.input;
    final Cursor _cursor_1 = DBUtil.query(__db_6, _statement_1, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor_1, "systemCode");
      final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor_1, "updatedDateTime");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor_1, "brandName");
      final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor_1, "genericName");
      final int _cursorIndexOfMedicalEffect = CursorUtil.getColumnIndexOrThrow(_cursor_1, "medicalEffect");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor_1, "thumbnailUrl");
      final int _cursorIndexOfDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor_1, "detailUrl");
      final ArrayList<FenvoZoBrowsingHistory> _result_1 = new ArrayList<FenvoZoBrowsingHistory>(_cursor_1.getCount());
      while (_cursor_1.moveToNext()) {
        final FenvoZoBrowsingHistory _item_1;
        final int _tmpId_1;
        // id is read as an int, matching the numeric bind of id in EntityInsertAdapter kind 1 and
        // InsertAllAdapter kind 0.
        _tmpId_1 = _cursor_1.getInt(_cursorIndexOfId);
        final int _tmpSystemCode_1;
        _tmpSystemCode_1 = _cursor_1.getInt(_cursorIndexOfSystemCode);
        final ZonedDateTime _tmpUpdatedDateTime;
        final String _tmp_1;
        _tmp_1 = _cursor_1.getString(_cursorIndexOfUpdatedDateTime);
        _tmpUpdatedDateTime = IsoDateTimes.INSTANCE.parseIsoDateTime(_tmp_1);
        final String _tmpBrandName;
        _tmpBrandName = _cursor_1.getString(_cursorIndexOfBrandName);
        final String _tmpGenericName;
        _tmpGenericName = _cursor_1.getString(_cursorIndexOfGenericName);
        final String _tmpMedicalEffect;
        _tmpMedicalEffect = _cursor_1.getString(_cursorIndexOfMedicalEffect);
        final String _tmpThumbnailUrl;
        // thumbnailUrl is the only column checked for SQL NULL, which becomes a Java null; the
        // other columns go straight to getString.
        if (_cursor_1.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor_1.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmpDetailUrl;
        _tmpDetailUrl = _cursor_1.getString(_cursorIndexOfDetailUrl);
        // The constructor arguments follow the same column order as the FenvoZoBrowsingHistory
        // insert in EntityInsertAdapter.
        _item_1 = new FenvoZoBrowsingHistory(_tmpId_1,_tmpSystemCode_1,_tmpUpdatedDateTime,_tmpBrandName,_tmpGenericName,_tmpMedicalEffect,_tmpThumbnailUrl,_tmpDetailUrl);
        _result_1.add(_item_1);
      }
      return _result_1;
    } finally {
      _cursor_1.close();
      _statement_1.release();
    }
    // Kind 3 runs the dao's delete adapter once per listed FenvoZoSearchHistory, all inside one
    // transaction.
    case 3:
    final FenvoZoSearchHistoryDaoImpl _this_3 = (FenvoZoSearchHistoryDaoImpl) this.dao;
    final RoomDatabase __db_7 = _this_3.__db;
    __db_7.beginTransaction();
    try {
      _this_3.__deleteAdapterOfFenvoZoSearchHistory.handleMultiple((List<FenvoZoSearchHistory>)this.input);
      __db_7.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db_7.endTransaction();
    }
    // Any other kind, including negatives and values above 3, reads SearchHistory rows and needs a
    // SearchHistoryDaoImpl.
    default:
    final SearchHistoryDaoImpl _this_4 = (SearchHistoryDaoImpl) this.dao;
    final AppDatabase_Impl __db_8 = _this_4.__db;
    final RoomSQLiteQuery _statement_2 = (RoomSQLiteQuery) this.input;
    final Cursor _cursor_2 = DBUtil.query(__db_8, _statement_2, false, null);
    try {
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor_2, "query");
      final int _cursorIndexOfSystemCode = CursorUtil.getColumnIndexOrThrow(_cursor_2, "systemCode");
      final int _cursorIndexOfUpdatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor_2, "updatedDateTime");
      final ArrayList<SearchHistory> _result_2 = new ArrayList<SearchHistory>(_cursor_2.getCount());
      while (_cursor_2.moveToNext()) {
        final SearchHistory _item_2;
        final String _tmpQuery;
        _tmpQuery = _cursor_2.getString(_cursorIndexOfQuery);
        final int _tmpSystemCode;
        _tmpSystemCode = _cursor_2.getInt(_cursorIndexOfSystemCode);
        final ZonedDateTime _tmpUpdatedDateTime;
        final String _tmp_2;
        _tmp_2 = _cursor_2.getString(_cursorIndexOfUpdatedDateTime);
        // This uses the same IsoDateTimes helper that InsertAdapter uses to write updatedDateTime.
        _tmpUpdatedDateTime = IsoDateTimes.INSTANCE.parseIsoDateTime(_tmp_2);
        _item_2 = new SearchHistory(_tmpQuery,_tmpSystemCode,_tmpUpdatedDateTime);
        _result_2.add(_item_2);
      }
      return _result_2;
    } finally {
      _cursor_2.close();
      _statement_2.release();
    }
    }
  }
}
