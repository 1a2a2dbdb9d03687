/*
 * Loads one-point message categories from OnePointClient and returns them wrapped in Result
 * instead of throwing. getAllCategories asks a store for fresh data, and that store's fetcher
 * awaits the client's Rx call. Cancellation is rethrown, and every other error is mapped by
 * toAppError into Result.Failure. Further stores are keyed by parameter data classes: one fetches
 * messages for a category, the other a single message by id and service type.
 */
package com.m3.app.android.infra.repository

import com.dropbox.android.external.store4.fresh
import com.m3.app.android.client.OnePointClient
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.one_point.OnePointMessage
import errors.toAppError
import kotlinx.coroutines.rx2.await
import onepoint.OnePointRepository
import storeutil.storeProvider
import java.util.concurrent.CancellationException

internal class OnePointRepositoryImpl(
    private val onePointClient: OnePointClient
) : OnePointRepository {
    override suspend fun getAllCategories(): Result<List<Category<OnePointMessage>>> = try {
        Result.Success(getAllCategoriesStore.fresh(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(error = toAppError(e))
    }

    private val getAllCategoriesStore by storeProvider { _: Unit ->
        onePointClient.getAllCategories().await()
    }

    private val getMessagesStore by storeProvider { params: GetMessagesParams ->
        onePointClient.getMessages(params.category).await()
    }

    private val getMessageStore by storeProvider { params: GetMessageParams ->
        onePointClient.getMessage(params.id, params.serviceType).await()
    }

    /**
     * As a data class it compares by value, so equal categories give the same store key.
     */
    private data class GetMessagesParams(val category: Category<OnePointMessage>)

    private data class GetMessageParams(val id: Int, val serviceType: ServiceType)
}
