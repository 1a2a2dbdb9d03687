package dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.m3.app.android.infra.local.db.AppDatabase_Impl
import fenvozo.FenvoZoBrowsingHistory
import java.util.concurrent.Callable

public final class FenvoZoBrowsingHistoryDaoImpl(database: AppDatabase_Impl) : FenvoZoBrowsingHistoryDao() {
    public final val __db: AppDatabase_Impl

    public final val __insertAdapterOfFenvoZoBrowsingHistory: RecordInsertAdapter

    public final val __updateAdapterOfFenvoZoBrowsingHistory: RecordChangeAdapter
    init {
        this.__db = database
        this.__insertAdapterOfFenvoZoBrowsingHistory = RecordInsertAdapter(database, 1)
        this.__updateAdapterOfFenvoZoBrowsingHistory = RecordChangeAdapter(database, 0)
        // the statement is created but not kept
        RecordStatement(database, 1)
    }

    /**
     * A failed insert is rolled back because setTransactionSuccessful is skipped.
     */
    public override suspend fun insert(fenvoZoBrowsingHistory: FenvoZoBrowsingHistory): Unit {
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfFenvoZoBrowsingHistory.g(fenvoZoBrowsingHistory)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun getBySystemCode(systemCode: Int): List<FenvoZoBrowsingHistory> {
        // Sorting by updatedDateTime DESC puts the most recently updated station first.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.i("SELECT * FROM FenvoZoBrowsingHistory WHERE systemCode = ? ORDER BY updatedDateTime DESC")
        query.bindLong(1, systemCode.toLong())
        val signal = CancellationSignal()
        return CoroutinesRoom.b(__db, signal, DaoOperation(this, 2, query))
    }

    /**
     * Unlike insert, this writes through the change adapter, not the insert adapter.
     */
    public override suspend fun insertAll(stationList: List<FenvoZoBrowsingHistory>): Unit {
        CoroutinesRoom.a(__db, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // The whole list goes through one transaction: either every row is written or
                    // none.
                    __updateAdapterOfFenvoZoBrowsingHistory.f(stationList)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }
}
