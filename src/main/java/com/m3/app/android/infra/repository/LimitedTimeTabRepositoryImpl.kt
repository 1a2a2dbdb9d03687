/*
 * Serves the limited-time tab sections from a Store keyed by Unit whose fetch awaits the client's
 * Rx call. The result is Result.Success, or a Result.Failure built with toAppError.
 */
package com.m3.app.android.infra.repository

import cd.cachedStore
import cf.LimitedTimeTabRepository
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.b
import com.m3.app.android.client.LimitedTimeTabClient
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.common.Section
import com.m3.app.android.domain.limited_time.LimitedTimeTabItem
import kotlinx.coroutines.rx2.await
import pc.toAppError
import java.util.concurrent.CancellationException

class LimitedTimeTabRepositoryImpl(
    private val limitedTimeTabClient: LimitedTimeTabClient
) : LimitedTimeTabRepository {

    /**
     * Unit has a single value, so there is one key for the whole section list.
     */
    private val getLimitedTimeTabSectionsStore: Store<Unit, List<Section<LimitedTimeTabItem>>> by
        cachedStore { _: Unit -> limitedTimeTabClient.getLimitedTimeTabSections().await() }

    override suspend fun getLimitedTimeTabSections(): Result<List<Section<LimitedTimeTabItem>>> =
        runCatching { getLimitedTimeTabSectionsStore.b(Unit) }
            .onFailure { if (it is CancellationException) throw it }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { Result.Failure(it.toAppError()) }
            )
}
