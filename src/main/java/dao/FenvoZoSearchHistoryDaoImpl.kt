/*
 * Implements FenvoZoSearchHistoryDao with Room, sending each method's work through
 * CoroutinesRoom.execute while the caller suspends. insert commits through an explicit transaction
 * on __db. getBySystemCode binds the systemCode into a pooled, ordered query and runs it with a
 * CancellationSignal. The adapters are created once in init against the shared AppDatabase_Impl.
 */
package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import fenvozo.FenvoZoSearchHistory
import java.util.concurrent.Callable

public final class FenvoZoSearchHistoryDaoImpl(database: AppDatabase_Impl) : FenvoZoSearchHistoryDao() {
    @JvmField public final val __db: AppDatabase_Impl

    @JvmField public final val __insertAdapterOfFenvoZoSearchHistory: EntityInsertAdapter

    @JvmField public final val __deleteAdapterOfFenvoZoSearchHistory: InsertAllAdapter
    init {
        this.__db = database
        this.__insertAdapterOfFenvoZoSearchHistory = EntityInsertAdapter(database, 2)
        this.__deleteAdapterOfFenvoZoSearchHistory = InsertAllAdapter(database, 1)
        // the statement is created but not kept
        DeleteAllStatement(database, 2)
    }

    public override suspend fun insert(fenvoZoSearchHistory: FenvoZoSearchHistory): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfFenvoZoSearchHistory.insert(fenvoZoSearchHistory)
                    // Marked only after the adapter returns, so a failing insert is rolled back by
                    // endTransaction.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun delete(stationList: List<FenvoZoSearchHistory>) {
        CoroutinesRoom.execute(__db, true, QueryCallable(this, 3, stationList))
    }

    public override suspend fun getBySystemCode(systemCode: Int): List<FenvoZoSearchHistory> {
        // Rows are sorted by updatedDateTime descending, so with values 3 and 8 the row with 8 is
        // returned first.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FenvoZoSearchHistory WHERE systemCode = ? ORDER BY updatedDateTime DESC", 1)
        query.bindLong(1, systemCode.toLong())
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(__db, false, signal, InsertCallable(this, 2, query)) as List<FenvoZoSearchHistory>
    }
}
