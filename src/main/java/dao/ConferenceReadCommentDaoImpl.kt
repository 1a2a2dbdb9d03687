/*
 * Implements ConferenceReadCommentDao with Room, running each body as a Callable through
 * CoroutinesRoom.execute while the caller suspends. deleteAll wraps a shared statement in an
 * explicit transaction and always hands it back. countByTopicId binds the topic into a pooled
 * count query, reads one integer and releases the cursor and query before returning.
 */
package dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable

public final class ConferenceReadCommentDaoImpl(database: AppDatabase_Impl) : ConferenceReadCommentDao() {
    @JvmField public final val __db: AppDatabase_Impl

    @JvmField public final val __insertAdapterOfConferenceReadCommentEntity: InsertAdapter

    @JvmField public final val __preparedStmtOfDeleteAll: DeleteAllStatement
    init {
        this.__db = database
        this.__insertAdapterOfConferenceReadCommentEntity = InsertAdapter(database, 1)
        this.__preparedStmtOfDeleteAll = DeleteAllStatement(database, 0)
    }

    public override suspend fun insertAll(comments: ArrayList<*>): Unit {
        CoroutinesRoom.execute(__db, true, QueryCallable(this, 1, comments))
    }

    public override suspend fun deleteAll(): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // The statement takes no parameters. Pairing acquire here with release in the
                // outer finally returns it to reuse whether or not the delete succeeds.
                val statement = __preparedStmtOfDeleteAll.acquire()
                try {
                    __db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        // Reached only when executeUpdateDelete returns, so a thrown error makes
                        // endTransaction discard the delete.
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(statement)
                }
            }
        })
    }

    public override suspend fun countByTopicId(topicId: Int): Int {
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM ConferenceReadComment WHERE topicId = ?", 1)
        // The single placeholder is slot 1; topicId 5 is bound as the Long 5.
        query.bindLong(1, topicId.toLong())
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, signal, object : Callable<Int> {
            public override fun call(): Int {
                val cursor: Cursor = query(__db, query, false, null)
                try {
                    // With topicId 7 and three matching rows the cursor holds one row with value
                    // 3. The 0 fallback applies only if the cursor has no first row.
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    // Runs whether the read succeeds or throws, so the cursor is closed and the
                    // pooled query released exactly once per call.
                    cursor.close()
                    query.release()
                }
            }
        })
    }
}
