/*
 * Implements BrowsingHistoryDao with Room. Each suspending method hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's executor and suspends the caller until it
 * returns. Writes pass true as the transaction flag and commit through beginTransaction,
 * setTransactionSuccessful and endTransaction. The read passes false with a CancellationSignal.
 * The adapters and the delete statement are built once in init against the same AppDatabase_Impl
 * and reused by every call.
 */
package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import browsinghistory.BrowsingHistoryEntity
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable

public final class BrowsingHistoryDaoImpl(database: AppDatabase_Impl) : BrowsingHistoryDao() {
    @JvmField public final val __db: AppDatabase_Impl

    @JvmField public final val __insertAdapterOfBrowsingHistoryEntity: InsertAdapter

    @JvmField public final val __deleteAdapterOfBrowsingHistoryEntity: DeleteAdapter

    @JvmField public final val __preparedStmtOfDeleteBySystemCode: DeleteStatement
    init {
        this.__db = database
        this.__insertAdapterOfBrowsingHistoryEntity = InsertAdapter(database, 0)
        this.__deleteAdapterOfBrowsingHistoryEntity = DeleteAdapter(database, 0)
        this.__preparedStmtOfDeleteBySystemCode = DeleteStatement(database, 0)
    }

    public override suspend fun insert(browsingHistory: BrowsingHistoryEntity) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfBrowsingHistoryEntity.insert(browsingHistory)
                    // Success is marked only after the insert returns, so if the insert throws,
                    // this line is skipped and endTransaction rolls the row back.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAll(histories: ArrayList<BrowsingHistoryEntity>): Unit {
        CoroutinesRoom.execute(__db, true, InsertCallable(this, 0, histories))
    }

    public override suspend fun deleteBySystemCode(systemCode: Int): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // The shared statement is acquired before any try and released in the outer
                // finally, so it is handed back even when the delete or the transaction fails.
                val statement = __preparedStmtOfDeleteBySystemCode.acquire()
                // SQL parameters are 1-based, and the Int is widened to Long because bindLong is
                // the integer binder.
                statement.bindLong(1, systemCode.toLong())
                try {
                    __db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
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
        // One argument slot is reserved, so systemCode 3 yields WHERE systemCode = 3. With no
        // ORDER BY, the row order is left to SQLite.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM BrowsingHistory WHERE systemCode = ?", 1)
        query.bindLong(1, systemCode.toLong())
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(__db, false, signal, QueryCallable(this, 0, query)) as ArrayList<BrowsingHistoryEntity>
    }
}
