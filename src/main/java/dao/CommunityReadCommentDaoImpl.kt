package dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable

public final class CommunityReadCommentDaoImpl(database: AppDatabase_Impl) : CommunityReadCommentDao() {
    public final val __db: AppDatabase_Impl

    public final val __insertAdapterOfCommunityReadCommentEntity: RecordInsertAdapter

    public final val __preparedStmtOfDeleteAll: DaoStatement
    init {
        this.__db = database
        this.__insertAdapterOfCommunityReadCommentEntity = RecordInsertAdapter(database, 0)
        this.__preparedStmtOfDeleteAll = DaoStatement(database, 1)
    }

    public override suspend fun insertAll(comments: ArrayList<*>): Unit {
        CoroutinesRoom.a(__db, DaoCallable(this, 1, comments))
    }

    public override suspend fun deleteAll(): Unit {
        // Acquire, run, then release in finally, so the shared statement is returned even when the
        // delete throws.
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
        val query: RoomSQLiteQuery = RoomSQLiteQuery.i("SELECT count(*) FROM CommunityReadComment WHERE topicId = ?")
        query.bindLong(1, topicId.toLong())
        val signal = CancellationSignal()
        return CoroutinesRoom.b(__db, signal, object : Callable<Int> {
            public override fun call(): Int {
                // Cursor and query are both released in finally, so a throwing read still frees
                // them.
                val cursor: Cursor = h1.b_2.a(__db, query)
                try {
                    // count(*) always yields one row; the zero branch only guards an empty cursor.
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
            }
        })
    }
}
