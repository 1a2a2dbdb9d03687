/*
 * Implements SearchHistoryDao with Room. Each method gives CoroutinesRoom.execute a Callable and
 * suspends until it finishes. A single insert commits inside an explicit transaction.
 * getBySystemCode binds one parameter into a pooled query and runs it with a CancellationSignal.
 * The adapters are built once in init from the shared AppDatabase_Impl and reused on every call.
 */
package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable
import searchhistory.SearchHistory

public final class SearchHistoryDaoImpl(database: AppDatabase_Impl) : SearchHistoryDao() {
    @JvmField public final val __db: AppDatabase_Impl

    @JvmField public final val __insertAdapterOfSearchHistory: InsertAdapter

    @JvmField public final val __deleteAdapterOfSearchHistory: DeleteAdapter
    init {
        this.__db = database
        this.__insertAdapterOfSearchHistory = InsertAdapter(database, 2)
        this.__deleteAdapterOfSearchHistory = DeleteAdapter(database, 1)
        // the statement is created but not kept
        DeleteStatement(database, 2)
    }

    public override suspend fun insert(searchHistory: SearchHistory): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfSearchHistory.insert(searchHistory)
                    // Only reached when the insert returns, so an exception lets endTransaction
                    // roll the row back.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAll(histories: List<SearchHistory>): Unit {
        CoroutinesRoom.execute(__db, true, InsertCallable(this, 3, histories))
    }

    public override suspend fun getBySystemCode(systemCode: Int): List<SearchHistory> {
        // Ordered by updatedDateTime descending: entries at 100 and 200 come back as 200, then
        // 100.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistory WHERE systemCode = ? ORDER BY updatedDateTime DESC", 1)
        query.bindLong(1, systemCode.toLong())
        val signal = CancellationSignal()
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(__db, false, signal, QueryCallable(this, 4, query)) as List<SearchHistory>
    }
}
