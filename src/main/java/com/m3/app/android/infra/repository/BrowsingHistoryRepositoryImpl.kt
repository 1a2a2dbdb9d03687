/*
 * Wraps BrowsingHistoryDao behind the domain repository, converting between entities and domain
 * objects and turning every failure other than coroutine cancellation into Result.Failure via
 * toAppException. Each DAO call takes maxHistoryCount, which is read again from
 * preferenceRepository.ageField on every access, so a changed preference applies to the next call
 * without rebuilding the repository.
 */
package com.m3.app.android.infra.repository

import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryRepository
import com.m3.app.android.domain.common.Result
import dao.BrowsingHistoryDao
import app.domain.Clock
import app.domain.UserProfileStore
import browsinghistory.toDomain
import browsinghistory.toEntity
import app.core.toAppException
import java.util.concurrent.CancellationException

internal class BrowsingHistoryRepositoryImpl(
    private val browsingHistoryDao: BrowsingHistoryDao,
    private val clock: Clock,
    private val preferenceRepository: UserProfileStore,
) : BrowsingHistoryRepository {
    override suspend fun fetchHistories(): Result<List<BrowsingHistory>> {
        return try {
            val histories = browsingHistoryDao.getBySystemCode(maxHistoryCount).mapNotNull {
                // 変換できない履歴は読み飛ばす
                try {
                    it.toDomain()
                } catch (e: Exception) {
                    null
                }
            }
            Result.Success(histories)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun addHistory(history: BrowsingHistory): Result<Unit> {
        return try {
            val entity = history.toEntity(maxHistoryCount)
            browsingHistoryDao.insert(entity)
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun clearAll(): Result<Unit> {
        return try {
            browsingHistoryDao.deleteBySystemCode(maxHistoryCount)
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun refreshHistories(): Result<Unit> {
        return try {
            // An entry passes the filter only when its createdDate is strictly before now minus 30
            // days: one created 31 days ago passes, one created exactly 30 days ago does not.
            val maxAgeInDays = 30L
            val now = clock.now()
            val outDatedIn = now.minusDays(maxAgeInDays)
            val old = browsingHistoryDao.getBySystemCode(maxHistoryCount)
                .filter { history -> history.createdDate < outDatedIn }
            // The filtered entries are copied into a new ArrayList and handed to insertAll.
            browsingHistoryDao.insertAll(ArrayList(old))

            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    private val maxHistoryCount: Int
        get() = preferenceRepository.ageField.value
}
