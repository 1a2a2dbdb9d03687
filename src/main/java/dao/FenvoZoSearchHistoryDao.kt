/*
 * Suspending contract for FenvoZoSearchHistory rows: insert one, list those for a systemCode, or
 * delete a given list.
 */
package dao

import fenvozo.FenvoZoSearchHistory

abstract public class FenvoZoSearchHistoryDao {
    public abstract suspend fun insert(fenvoZoSearchHistory: FenvoZoSearchHistory)

    public abstract suspend fun getBySystemCode(systemCode: Int): List<FenvoZoSearchHistory>

    public abstract suspend fun delete(stationList: List<FenvoZoSearchHistory>)
}
