/*
 * Holds one reusable delete statement whose SQL depends on kind. Kind 0 clears every
 * ConferenceReadComment row. Kind 1 targets FenvoZoBrowsingHistory and any other kind
 * FenvoZoSearchHistory, for a single systemCode.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DeleteAllStatement extends SharedSQLiteStatement {
  public DeleteAllStatement(@NonNull final RoomDatabase __db, final int i ) {super(__db); this.kind = i;}

  public final int kind;

  @Override
  @NonNull
  public String createQuery() {
    switch(this.kind) {
      case 0:
        return "DELETE FROM ConferenceReadComment";
      case 1:
        // This SQL and the default one have one placeholder, which whoever acquires the statement
        // must bind before executing it.
        return "DELETE FROM FenvoZoBrowsingHistory WHERE systemCode = ?";
      default:
        return "DELETE FROM FenvoZoSearchHistory WHERE systemCode = ?";

      }
  }
}
