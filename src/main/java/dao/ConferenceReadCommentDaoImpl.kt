package dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable

public final class ConferenceReadCommentDaoImpl(database: AppDatabase_Impl) : ConferenceReadCommentDao() {
    public final val __db: AppDatabase_Impl

    public final val __insertAdapterOfConferenceReadCommentEntity: EntityInsertAdapter

    public final val __preparedStmtOfDeleteAll: RecordStatement
    init {
        this.__db = database
        this.__insertAdapterOfConferenceReadCommentEntity = EntityInsertAdapter(database, 1)
        this.__preparedStmtOfDeleteAll = RecordStatement(database, 0)
    }

    public override suspend fun insertAll(comments: ArrayList<*>): Unit {
        CoroutinesRoom.a(__db, DaoOperation(this, 1, comments))
    }

    public override suspend fun deleteAll(): Unit {
        // Same acquire and release pattern as the community table: release runs even if the delete
        // fails.
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                val statement = __preparedStmtOfDeleteAll.acquire()
                try {
                    __db.beginTransaction()
                    try {
                        statement.u()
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
        val query: RoomSQLiteQuery = RoomSQLiteQuery.i("SELECT count(*) FROM ConferenceReadComment WHERE topicId = ?")
        query.bindLong(1, topicId.toLong())
        val signal = CancellationSignal()
        return CoroutinesRoom.b(__db, signal, object : Callable<Int> {
            public override fun call(): Int {
                // Cursor and query are released in finally whether or not the read throws.
                val cursor: Cursor = h1.b_2.a(__db, query)
                try {
                    // count(*) yields one row, so the zero fallback only covers an empty cursor.
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
            }
        })
    }
}
