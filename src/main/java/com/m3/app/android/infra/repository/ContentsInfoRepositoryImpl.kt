/*
 * Exposes the contents-info list as a repository call backed by a Store whose fetch lambda
 * suspends on the client's Rx result. Failures are turned into Result.Failure, while coroutine
 * cancellation is rethrown.
 */
package com.m3.app.android.infra.repository

import cd.cachedStore
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.b
import com.m3.app.android.client.ContentsInfoClient
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.contents_info.ContentsInfo
import kotlinx.coroutines.rx2.await
import pc.toAppError
import pc.unwrapOptional
import qe.ContentsInfoRepository
import java.util.concurrent.CancellationException

class ContentsInfoRepositoryImpl(
    private val contentsInfoClient: ContentsInfoClient
) : ContentsInfoRepository {

    /**
     * Unit has a single value, so the key carries nothing; the lambda ignores it and awaits the
     * client's list.
     */
    private val getContentsInfoListStore: Store<Unit, List<ContentsInfo>> by cachedStore { _: Unit ->
        contentsInfoClient.getContentsInfoList().await()
    }

    private val getContentsInfoForBonusStore by cachedStore { _: Unit ->
        contentsInfoClient.getContentsInfoForBonus().await().unwrapOptional()
    }

    override suspend fun getContentsInfoList(): Result<List<ContentsInfo>> =
        runCatching { getContentsInfoListStore.b(Unit) }
            .onFailure { if (it is CancellationException) throw it }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { Result.Failure(it.toAppError()) }
            )
}
