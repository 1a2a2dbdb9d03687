/*
 * Fetches content categories from PcareerFirstClient through a cache built with createCache and
 * read with Store5's fresh, returning Result instead of throwing. Cancellation is rethrown so the
 * coroutine stops; any other Throwable is converted by toAppException into Result.Failure.
 */
package com.m3.app.android.infra.repository

import app.core.createCache
import app.core.toAppException
import com.m3.app.android.client.PcareerFirstClient
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pcareer_first.PcareerFirstContent
import kotlinx.coroutines.rx2.await
import com.m3.app.android.domain.pcareer_first.PcareerFirstRepository
import java.util.concurrent.CancellationException

internal class PcareerFirstRepositoryImpl(
    private val pcareerFirstClient: PcareerFirstClient
) : PcareerFirstRepository {
    override suspend fun getAllCategories(): Result<List<Category<PcareerFirstContent>>> = try {
        Result.Success(getAllCategoriesStore.fresh(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * The Unit key gives a single cached entry, and the fetcher suspends until the client's Rx
     * call emits or fails.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        pcareerFirstClient.getAllCategories().await()
    }
}
