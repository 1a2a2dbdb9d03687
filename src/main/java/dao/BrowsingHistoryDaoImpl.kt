package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import browsinghistory.BrowsingHistoryEntity
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable

public final class BrowsingHistoryDaoImpl(database: AppDatabase_Impl) : BrowsingHistoryDao() {
    public final val __db: AppDatabase_Impl

    public final val __insertAdapterOfBrowsingHistoryEntity: EntityInsertAdapter

    public final val __deleteAdapterOfBrowsingHistoryEntity: EntityChangeAdapter

    public final val __preparedStmtOfDeleteBySystemCode: DaoStatement
    init {
        this.__db = database
        this.__insertAdapterOfBrowsingHistoryEntity = EntityInsertAdapter(database, 0)
        this.__deleteAdapterOfBrowsingHistoryEntity = EntityChangeAdapter(database, 0)
        this.__preparedStmtOfDeleteBySystemCode = DaoStatement(database, 0)
    }

    /**
     * Begin, mark successful, end: if the adapter throws, endTransaction runs without the mark and
     * the insert rolls back.
     */
    public override suspend fun insert(browsingHistory: BrowsingHistoryEntity) {
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfBrowsingHistoryEntity.g(browsingHistory)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAll(histories: ArrayList<BrowsingHistoryEntity>): Unit {
        // The whole list is written inside one callable, so the batch is run as a single database
        // job.
        CoroutinesRoom.a(__db, DaoCallable(this, 0, histories))
    }

    public override suspend fun deleteBySystemCode(systemCode: Int): Unit {
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                // The prepared statement is shared and reused; it must be released in every path,
                // hence the outer finally.
                val statement = __preparedStmtOfDeleteBySystemCode.acquire()
                // Binds the first placeholder; Int is widened to Long because SQLite binds
                // integers as 64-bit.
                statement.N(1, systemCode.toLong())
                try {
                    __db.beginTransaction()
                    try {
                        // The statement runs inside its own transaction so a failure leaves the
                        // table unchanged.
                        statement.u()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfDeleteBySystemCode.release(statement)
                }
            }
        })
    }

    public override suspend fun getBySystemCode(systemCode: Int): ArrayList<BrowsingHistoryEntity> {
        // The query holds one placeholder, bound on the next line; binding any other index would
        // leave it unbound.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.i("SELECT * FROM BrowsingHistory WHERE systemCode = ?")
        query.bindLong(1, systemCode.toLong())
        // The signal lets the query be cancelled if the calling coroutine is cancelled.
        val signal = CancellationSignal()
        return CoroutinesRoom.b(__db, signal, DaoOperation(this, 0, query))
    }
}
