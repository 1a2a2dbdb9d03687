/*
 * Implements FenvoZoBrowsingHistoryDao with Room, routing every method through
 * CoroutinesRoom.execute so the work runs off the caller, which suspends until it finishes. insert
 * and delete each open an explicit transaction on __db and commit only when the adapter call
 * returns. getBySystemCode binds a pooled query and runs it with a CancellationSignal. The two
 * adapters are built once in init from the shared AppDatabase_Impl.
 */
package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import fenvozo.FenvoZoBrowsingHistory
import java.util.concurrent.Callable

public final class FenvoZoBrowsingHistoryDaoImpl(database: AppDatabase_Impl) : FenvoZoBrowsingHistoryDao() {
    @JvmField public final val __db: AppDatabase_Impl

    @JvmField public final val __insertAdapterOfFenvoZoBrowsingHistory: EntityInsertAdapter

    @JvmField public final val __updateAdapterOfFenvoZoBrowsingHistory: InsertAllAdapter
    init {
        this.__db = database
        this.__insertAdapterOfFenvoZoBrowsingHistory = EntityInsertAdapter(database, 1)
        this.__updateAdapterOfFenvoZoBrowsingHistory = InsertAllAdapter(database, 0)
        // the statement is created but not kept
        DeleteAllStatement(database, 1)
    }

    public override suspend fun insert(fenvoZoBrowsingHistory: FenvoZoBrowsingHistory): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfFenvoZoBrowsingHistory.insert(fenvoZoBrowsingHistory)
                    // Reached only if the insert returns; an exception skips it and endTransaction
                    // undoes the write.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun getBySystemCode(systemCode: Int): List<FenvoZoBrowsingHistory> {
        // The largest updatedDateTime comes first: rows stamped 10 and 20 come back as 20, then
        // 10.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FenvoZoBrowsingHistory WHERE systemCode = ? ORDER BY updatedDateTime DESC", 1)
        query.bindLong(1, systemCode.toLong())
        // The signal goes to execute so that cancelling the calling coroutine can cancel the
        // running query.
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(__db, false, signal, QueryCallable(this, 2, query)) as List<FenvoZoBrowsingHistory>
    }

    /**
     * Deletes the given rows through the delete adapter, matching each on id and systemCode.
     */
    public override suspend fun delete(stationList: List<FenvoZoBrowsingHistory>): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // The whole list goes through one transaction: either every row is deleted or
                    // none.
                    __updateAdapterOfFenvoZoBrowsingHistory.handleMultiple(stationList)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }
}
