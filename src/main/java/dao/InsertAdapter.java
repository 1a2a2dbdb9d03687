/*
 * Inserts rows into BrowsingHistory, ConferenceReadComment or SearchHistory, chosen by kind 0, 1
 * or any other value. Room compiles createQuery once and calls bind per entity. OR REPLACE makes a
 * key conflict overwrite the stored row.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import browsinghistory.BrowsingHistoryEntity;

import conferencecomment.ConferenceReadCommentEntity;

import app.time.IsoDateTimes;

import java.time.format.DateTimeFormatter;

import androidx.sqlite.db.SupportSQLiteStatement;

import searchhistory.SearchHistory;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class InsertAdapter extends EntityInsertionAdapter<Object> {
  public InsertAdapter(@NonNull final RoomDatabase __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String createQuery() {
    // Use one kind for both methods, since each bind branch fills its own placeholder count: five,
    // two and three.
    switch(this.kind) {
      case 0:
        return "INSERT OR REPLACE INTO `BrowsingHistory` (`id`,`systemCode`,`createdDate`,`title`,`serviceJson`) VALUES (?,?,?,?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `ConferenceReadComment` (`id`,`topicId`) VALUES (?,?)";
      default:
        return "INSERT OR REPLACE INTO `SearchHistory` (`query`,`systemCode`,`updatedDateTime`) VALUES (?,?,?)";

      }
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object entity) {switch(this.kind) {
    case 0:
    final BrowsingHistoryEntity _entity = (BrowsingHistoryEntity) entity;
    // BrowsingHistoryEntity is read through getters, while the other two types here expose public
    // fields.
    statement.bindString(1, _entity.getId());
    statement.bindLong(2, _entity.getSystemCode());
    final DateTimeFormatter _formatter = IsoDateTimes.INSTANCE.getFormatter();
    // createdDate is written as IsoDateTimes text, and QueryCallable kind 0 parses it back with
    // the same helper.
    statement.bindString(3, IsoDateTimes.INSTANCE.formatIsoDateTime(_entity.getCreatedDate()));
    statement.bindString(4, _entity.getTitle());
    statement.bindString(5, _entity.getServiceJson());
    break;
    case 1:
    final ConferenceReadCommentEntity _entity_1 = (ConferenceReadCommentEntity) entity;
    statement.bindLong(1, _entity_1.id);
    statement.bindLong(2, _entity_1.topicId);
    break;
    default:
    // Kinds other than 0 and 1 expect a SearchHistory. The query and systemCode bound here are the
    // same pair DeleteAdapter matches when removing a row.
    final SearchHistory _entity_2 = (SearchHistory) entity;
    statement.bindString(1, _entity_2.query);
    statement.bindLong(2, _entity_2.systemCode);
    final DateTimeFormatter _formatter_1 = IsoDateTimes.INSTANCE.getFormatter();
    statement.bindString(3, IsoDateTimes.INSTANCE.formatIsoDateTime(_entity_2.updatedDateTime));
    break;

    }
  }

}
