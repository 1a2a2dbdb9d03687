/*
 * Suspending contract for FenvoZoBrowsingHistory rows: insert one, list those for a systemCode, or
 * delete a given list.
 */
package dao

import fenvozo.FenvoZoBrowsingHistory

abstract public class FenvoZoBrowsingHistoryDao {
    public abstract suspend fun insert(fenvoZoBrowsingHistory: FenvoZoBrowsingHistory)

    public abstract suspend fun getBySystemCode(systemCode: Int): List<FenvoZoBrowsingHistory>

    public abstract suspend fun delete(stationList: List<FenvoZoBrowsingHistory>)
}
