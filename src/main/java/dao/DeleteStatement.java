/*
 * Holds one reusable delete statement chosen by kind. Kind 0 removes BrowsingHistory rows for one
 * systemCode, kind 1 empties CommunityReadComment, and any other kind removes SearchHistory rows
 * for one systemCode, whose placeholder the acquirer binds.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DeleteStatement extends SharedSQLiteStatement {
  public DeleteStatement(@NonNull final RoomDatabase __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String createQuery() {
    switch(this.kind) {
      case 0:
        return "DELETE FROM BrowsingHistory WHERE systemCode = ?";
      case 1:
        return "DELETE FROM CommunityReadComment";
      default:
        return "DELETE FROM SearchHistory WHERE systemCode = ?";

      }
  }
}
