/*
 * Implements CommunityReadCommentDao with Room. Every method passes a Callable to
 * CoroutinesRoom.execute and suspends until it completes on Room's executor. deleteAll runs one
 * shared prepared statement inside an explicit transaction. countByTopicId binds a pooled query,
 * reads a single count column and then returns the query to the pool.
 */
package dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable

public final class CommunityReadCommentDaoImpl(database: AppDatabase_Impl) : CommunityReadCommentDao() {
    @JvmField public final val __db: AppDatabase_Impl

    @JvmField public final val __insertAdapterOfCommunityReadCommentEntity: EntityInsertAdapter

    @JvmField public final val __preparedStmtOfDeleteAll: DeleteStatement
    init {
        this.__db = database
        this.__insertAdapterOfCommunityReadCommentEntity = EntityInsertAdapter(database, 0)
        this.__preparedStmtOfDeleteAll = DeleteStatement(database, 1)
    }

    public override suspend fun insertAll(comments: ArrayList<*>): Unit {
        CoroutinesRoom.execute(__db, true, InsertCallable(this, 1, comments))
    }

    public override suspend fun deleteAll(): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // Nothing is bound, so the statement runs exactly as prepared. The release in the
                // outer finally returns it even when the delete throws.
                val statement = __preparedStmtOfDeleteAll.acquire()
                try {
                    __db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        // The commit is marked only after the delete returns, so a failure leaves
                        // endTransaction to roll it back.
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
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM CommunityReadComment WHERE topicId = ?", 1)
        query.bindLong(1, topicId.toLong())
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, signal, object : Callable<Int> {
            public override fun call(): Int {
                val cursor: Cursor = query(__db, query, false, null)
                try {
                    // count(*) yields one row even when nothing matches: topicId 9 with no rows
                    // reads 0 from column 0. The else branch only covers a cursor with no rows at
                    // all.
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    // Closing the cursor and releasing the query in finally keeps both from
                    // leaking when getInt throws. The query is not touched after this point.
                    cursor.close()
                    query.release()
                }
            }
        })
    }
}
