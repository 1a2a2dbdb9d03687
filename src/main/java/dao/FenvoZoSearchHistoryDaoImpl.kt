package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import fenvozo.FenvoZoSearchHistory
import java.util.concurrent.Callable

public final class FenvoZoSearchHistoryDaoImpl(database: AppDatabase_Impl) : FenvoZoSearchHistoryDao() {
    public final val __db: AppDatabase_Impl

    public final val __insertAdapterOfFenvoZoSearchHistory: RecordInsertAdapter

    public final val __deleteAdapterOfFenvoZoSearchHistory: RecordChangeAdapter
    init {
        this.__db = database
        this.__insertAdapterOfFenvoZoSearchHistory = RecordInsertAdapter(database, 2)
        this.__deleteAdapterOfFenvoZoSearchHistory = RecordChangeAdapter(database, 1)
        // the statement is created but not kept
        RecordStatement(database, 2)
    }

    /**
     * A failed insert is rolled back because setTransactionSuccessful is skipped.
     */
    public override suspend fun insert(fenvoZoSearchHistory: FenvoZoSearchHistory): Unit {
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfFenvoZoSearchHistory.g(fenvoZoSearchHistory)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAll(stationList: List<FenvoZoSearchHistory>) {
        // The list is handed to one callable, so the batch runs as a single database job.
        CoroutinesRoom.a(__db, DaoOperation(this, 3, stationList))
    }

    public override suspend fun getBySystemCode(systemCode: Int): List<FenvoZoSearchHistory> {
        // Newest updatedDateTime first; ties keep no guaranteed order.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.i("SELECT * FROM FenvoZoSearchHistory WHERE systemCode = ? ORDER BY updatedDateTime DESC")
        query.bindLong(1, systemCode.toLong())
        val signal = CancellationSignal()
        return CoroutinesRoom.b(__db, signal, DaoCallable(this, 2, query))
    }
}
