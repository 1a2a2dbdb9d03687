package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import browsinghistory.BrowsingHistoryEntity;

import conferencecomment.ConferenceReadCommentEntity;

import app.time.IsoDateTimes;

import java.time.format.DateTimeFormatter;

import sqlite.SqlStatement;

import searchhistory.SearchHistory;

/**
 * The kind given at construction picks the table, and c() and e() must agree on it. Any kind other
 * than 0 or 1 falls to SearchHistory.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class InsertAdapter extends androidx.room.f_2 {
  public InsertAdapter(@NonNull final RoomDatabase __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String c() {
    // INSERT OR REPLACE overwrites an existing row whose key conflicts instead of failing.
    switch(this.kind) {
      case 0:
        return "INSERT OR REPLACE INTO `BrowsingHistory` (`id`,`systemCode`,`createdDate`,`title`,`serviceJson`) VALUES (?,?,?,?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `ConferenceReadComment` (`id`,`topicId`) VALUES (?,?)";
      default:
        return "INSERT OR REPLACE INTO `SearchHistory` (`query`,`systemCode`,`updatedDateTime`) VALUES (?,?,?)";

      }
  }

  // The entity must match the kind, or the cast throws ClassCastException. Indexes are 1-based and
  // follow the column order in the SQL.
  @Override
  public void e(@NonNull final SqlStatement statement, @NonNull final Object entity) {switch(this.kind) {
    case 0:
    final BrowsingHistoryEntity _entity = (BrowsingHistoryEntity) entity;
    statement.bindString(1, _entity.id);
    statement.bindLong(2, _entity.systemCode);
    final DateTimeFormatter _formatter = IsoDateTimes.formatter;
    // The date is stored as ISO text, the form IsoDateTimes.parseIsoDateTime reads back in the
    // query callables.
    statement.bindString(3, IsoDateTimes.formatIsoDateTime(_entity.createdDate));
    statement.bindString(4, _entity.title);
    statement.bindString(5, _entity.serviceJson);
    break;
    case 1:
    final ConferenceReadCommentEntity _entity_1 = (ConferenceReadCommentEntity) entity;
    statement.bindLong(1, _entity_1.id);
    statement.bindLong(2, _entity_1.topicId);
    break;
    default:
    final SearchHistory _entity_2 = (SearchHistory) entity;
    statement.bindString(1, _entity_2.query);
    statement.bindLong(2, _entity_2.systemCode);
    final DateTimeFormatter _formatter_1 = IsoDateTimes.formatter;
    statement.bindString(3, IsoDateTimes.formatIsoDateTime(_entity_2.updatedDateTime));
    break;

    }
  }

}
