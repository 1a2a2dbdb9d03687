package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.m3.app.android.infra.local.db.AppDatabase_Impl;

import browsinghistory.BrowsingHistoryEntity;

import communitycomment.CommentTopicKey;

import app.time.IsoDateTimes;

import dbutil.CursorColumns;
import dbutil.DbQueries;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import fenvozo.FenvoZoSearchHistory;

import searchhistory.SearchHistory;

/**
 * What arg and args1 must be depends on kind. A wrong pairing fails at the unchecked casts.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class InsertCallable implements Callable<Object> {
  public InsertCallable(final Object arg, final int kind, final Object args1) {
    this.arg = arg;
    this.kind = kind;
    this.args1 = args1;
  }

  public final int kind ;

  public final Object arg;

  public final Object args1;

  @Override
  @NonNull
  @SuppressWarnings({"CheckResult", "MissingPermission", "OverrideOnly"})
  public Object call() throws CloneNotSupportedException {switch(this.kind) {
    case 0:
    final BrowsingHistoryDaoImpl _this = (BrowsingHistoryDaoImpl) this.arg;
    final RoomDatabase __db = _this.database;
    __db.b();
    try {
      _this.deleteAdapter.f((ArrayList<BrowsingHistoryEntity>)this.args1);
      // This is reached only when the adapter call returns normally. The finally call runs on both
      // paths, so an exception skips just this step.
      __db.l();
      return Unit.a;
    } finally {
      __db.i();
    }
    case 1:
    final CommunityReadCommentDaoImpl _this_1 = (CommunityReadCommentDaoImpl) this.arg;
    final RoomDatabase __db_1 = _this_1.database;
    __db_1.b();
    try {
      _this_1.insertAdapter.h((ArrayList<CommentTopicKey>)this.args1);
      // Same ordering as kind 0: the middle call is skipped if the adapter throws.
      __db_1.l();
      return Unit.a;
    } finally {
      __db_1.i();
    }
    case 2:
    final FenvoZoSearchHistoryDaoImpl _this_2 = (FenvoZoSearchHistoryDaoImpl) this.arg;
    final AppDatabase_Impl __db_6 = _this_2.database;
    final androidx.room.m_2 _statement = (androidx.room.m_2) this.args1;
    // The cursor is closed and k() called in finally, even if a row fails to read.
    final Cursor _cursor = DbQueries.query(__db_6, _statement);
    try {
      // Indexes are resolved by column name once, before the loop.
      final int _cursorIndexOfQuery = CursorColumns.indexOf(_cursor, "query");
      final int _cursorIndexOfSystemCode = CursorColumns.indexOf(_cursor, "systemCode");
      final int _cursorIndexOfUpdatedDateTime = CursorColumns.indexOf(_cursor, "updatedDateTime");
      // Presized to the row count, so no rows gives an empty list, not null.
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
        // The timestamp is stored as ISO text and parsed back per row.
        _tmpUpdatedDateTime = IsoDateTimes.parseIsoDateTime(_tmp);
        _item = new FenvoZoSearchHistory(_tmpQuery,_tmpSystemCode,_tmpUpdatedDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.k();
    }
    default:
    final SearchHistoryDaoImpl _this_3 = (SearchHistoryDaoImpl) this.arg;
    final RoomDatabase __db_7 = _this_3.database;
    __db_7.b();
    try {
      _this_3.deleteAdapter.f((List<SearchHistory>)this.args1);
      // Same ordering rule: reached only if the adapter call returns normally.
      __db_7.l();
      return Unit.a;
    } finally {
      __db_7.i();
    }
    }
  }
}
