package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import java.util.concurrent.Callable
import searchhistory.SearchHistory

public final class SearchHistoryDaoImpl(database: AppDatabase_Impl) : SearchHistoryDao() {
    public final val __db: AppDatabase_Impl

    public final val __insertAdapterOfSearchHistory: EntityInsertAdapter

    public final val __deleteAdapterOfSearchHistory: EntityChangeAdapter
    init {
        this.__db = database
        this.__insertAdapterOfSearchHistory = EntityInsertAdapter(database, 2)
        this.__deleteAdapterOfSearchHistory = EntityChangeAdapter(database, 1)
        // the statement is created but not kept
        DaoStatement(database, 2)
    }

    /**
     * A failed insert is rolled back because setTransactionSuccessful is skipped.
     */
    public override suspend fun insert(searchHistory: SearchHistory): Unit {
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfSearchHistory.g(searchHistory)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAll(histories: List<SearchHistory>): Unit {
        CoroutinesRoom.a(__db, DaoCallable(this, 3, histories))
    }

    public override suspend fun getBySystemCode(systemCode: Int): List<SearchHistory> {
        // Newest updatedDateTime first; the single placeholder takes the systemCode bound next.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.i("SELECT * FROM SearchHistory WHERE systemCode = ? ORDER BY updatedDateTime DESC")
        query.bindLong(1, systemCode.toLong())
        // The signal ties query cancellation to the calling coroutine.
        val signal = CancellationSignal()
        return CoroutinesRoom.b(__db, signal, DaoOperation(this, 4, query))
    }
}
