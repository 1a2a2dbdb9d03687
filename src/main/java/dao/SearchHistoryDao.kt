/*
 * Suspending contract for SearchHistory rows: insert one or many, and list those for a systemCode.
 */
package dao

import searchhistory.SearchHistory

abstract public class SearchHistoryDao {
    public abstract suspend fun insert(searchHistory: SearchHistory)

    public abstract suspend fun insertAll(histories: List<SearchHistory>)

    public abstract suspend fun getBySystemCode(systemCode: Int): List<SearchHistory>
}
