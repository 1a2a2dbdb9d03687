/*
 * Suspending storage contract for BrowsingHistoryEntity rows keyed by systemCode: insert one or
 * many, read them back, or delete them.
 */
package dao

import browsinghistory.BrowsingHistoryEntity

abstract public class BrowsingHistoryDao {
    public abstract suspend fun insert(browsingHistory: BrowsingHistoryEntity)

    public abstract suspend fun insertAll(histories: ArrayList<BrowsingHistoryEntity>)

    public abstract suspend fun getBySystemCode(systemCode: Int): ArrayList<BrowsingHistoryEntity>

    public abstract suspend fun deleteBySystemCode(systemCode: Int)
}
