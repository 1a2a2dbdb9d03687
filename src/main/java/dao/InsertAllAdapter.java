/*
 * Deletes single rows from FenvoZoBrowsingHistory (kind 0) or FenvoZoSearchHistory (any other
 * kind) by matching both key columns. Room compiles createQuery once, then binds and executes the
 * delete for each entity.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;

import com.m3.app.android.infra.local.db.AppDatabase_Impl;

import androidx.sqlite.db.SupportSQLiteStatement;

import fenvozo.FenvoZoBrowsingHistory;

import fenvozo.FenvoZoSearchHistory;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class InsertAllAdapter extends EntityDeletionOrUpdateAdapter<Object> {
  public InsertAllAdapter(@NonNull final AppDatabase_Impl __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String createQuery() {
    // Requiring systemCode as well as id or query leaves in place a row with the same id but
    // another systemCode.
    switch(this.kind) {
      case 0:
        return "DELETE FROM `FenvoZoBrowsingHistory` WHERE `id` = ? AND `systemCode` = ?";
      default:
        return "DELETE FROM `FenvoZoSearchHistory` WHERE `query` = ? AND `systemCode` = ?";

      }
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object entity) {switch(this.kind) {
    case 0:
    // Kind 0 expects a FenvoZoBrowsingHistory and binds its id as a number, while the search
    // branch binds query as text.
    final FenvoZoBrowsingHistory _entity = (FenvoZoBrowsingHistory) entity;
    statement.bindLong(1, _entity.id);
    statement.bindLong(2, _entity.systemCode);
    break;
    default:
    final FenvoZoSearchHistory _entity_1 = (FenvoZoSearchHistory) entity;
    statement.bindString(1, _entity_1.query);
    statement.bindLong(2, _entity_1.systemCode);
    break;

    }
  }

}
