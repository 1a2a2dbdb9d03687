/*
 * Supplies Room with a delete-by-key statement and fills its placeholders from an entity. The kind
 * set at construction picks the table: 0 deletes a BrowsingHistory row by id, and any other value
 * deletes a SearchHistory row by query and systemCode.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;

import com.m3.app.android.infra.local.db.AppDatabase_Impl;

import browsinghistory.BrowsingHistoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import searchhistory.SearchHistory;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
  public DeleteAdapter(@NonNull final AppDatabase_Impl __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String createQuery() {
    // createQuery and bind must take the same branch for a given kind, because bind fills this
    // SQL's ? placeholders in order.
    switch(this.kind) {
      case 0:
        return "DELETE FROM `BrowsingHistory` WHERE `id` = ?";
      default:
        return "DELETE FROM `SearchHistory` WHERE `query` = ? AND `systemCode` = ?";

      }
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object entity) {switch(this.kind) {
    case 0:
    final BrowsingHistoryEntity _entity = (BrowsingHistoryEntity) entity;
    statement.bindString(1, _entity.getId());
    break;
    default:
    // Every kind except 0 casts to SearchHistory, so a BrowsingHistoryEntity passed with kind 1
    // throws ClassCastException here.
    final SearchHistory _entity_1 = (SearchHistory) entity;
    statement.bindString(1, _entity_1.query);
    statement.bindLong(2, _entity_1.systemCode);
    break;

    }
  }

}
