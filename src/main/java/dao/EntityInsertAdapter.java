/*
 * Writes CommentTopicKey, FenvoZoBrowsingHistory and FenvoZoSearchHistory objects as rows. Room
 * compiles the SQL from createQuery, then calls bind once per object to fill its placeholders
 * before each execution.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.time.IsoDateTimes;

import java.time.format.DateTimeFormatter;

import androidx.sqlite.db.SupportSQLiteStatement;

import communitycomment.CommentTopicKey;

import fenvozo.FenvoZoBrowsingHistory;

import fenvozo.FenvoZoSearchHistory;

/**
 * Kind 0 writes CommunityReadComment, 1 FenvoZoBrowsingHistory, and any other kind
 * FenvoZoSearchHistory. Each uses INSERT OR REPLACE, so a key conflict overwrites the old row.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class EntityInsertAdapter extends EntityInsertionAdapter<Object> {
  public EntityInsertAdapter(@NonNull final RoomDatabase __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String createQuery() {
    // Each column list fixes the bind positions used below, so adding or reordering a column means
    // changing both places together.
    switch(this.kind) {
      case 0:
        return "INSERT OR REPLACE INTO `CommunityReadComment` (`id`,`topicId`) VALUES (?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `FenvoZoBrowsingHistory` (`id`,`systemCode`,`updatedDateTime`,`brandName`,`genericName`,`medicalEffect`,`thumbnailUrl`,`detailUrl`) VALUES (?,?,?,?,?,?,?,?)";
      default:
        return "INSERT OR REPLACE INTO `FenvoZoSearchHistory` (`query`,`systemCode`,`updatedDateTime`) VALUES (?,?,?)";

      }
  }

  @Override
  public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Object entity) {switch(this.kind) {
    case 0:
    // Kind 0 expects a CommentTopicKey; any other object fails this cast with ClassCastException.
    final CommentTopicKey _entity = (CommentTopicKey) entity;
    statement.bindLong(1, _entity.id);
    statement.bindLong(2, _entity.topicId);
    break;
    case 1:
    final FenvoZoBrowsingHistory _entity_1 = (FenvoZoBrowsingHistory) entity;
    statement.bindLong(1, _entity_1.id);
    statement.bindLong(2, _entity_1.systemCode);
    final DateTimeFormatter _formatter = IsoDateTimes.INSTANCE.getFormatter();
    // The date is stored as text produced by IsoDateTimes. QueryCallable kind 2 parses this column
    // back with the same helper, so the write and read formats must stay matched.
    statement.bindString(3, IsoDateTimes.INSTANCE.formatIsoDateTime(_entity_1.updatedDateTime));
    statement.bindString(4, _entity_1.brandName);
    statement.bindString(5, _entity_1.genericName);
    statement.bindString(6, _entity_1.medicalEffect);
    // thumbnailUrl is the only column here written as SQL NULL when its field is null.
    // QueryCallable checks isNull on the same column when reading.
    if (_entity_1.thumbnailUrl == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, _entity_1.thumbnailUrl);
    }
    statement.bindString(8, _entity_1.detailUrl);
    break;
    default:
    // Any kind other than 0 or 1, for example 2 or 7, lands here and casts to
    // FenvoZoSearchHistory.
    final FenvoZoSearchHistory _entity_2 = (FenvoZoSearchHistory) entity;
    statement.bindString(1, _entity_2.query);
    statement.bindLong(2, _entity_2.systemCode);
    final DateTimeFormatter _formatter_1 = IsoDateTimes.INSTANCE.getFormatter();
    statement.bindString(3, IsoDateTimes.INSTANCE.formatIsoDateTime(_entity_2.updatedDateTime));
    break;

    }
  }

}
