/*
 * Wraps each PcareerClient endpoint in a store built by storeOf, whose fetch awaits the client's
 * Rx call inside a coroutine and is keyed by Unit or a params data class. getAllCategories reads
 * its store and turns the outcome into a Result, so callers get Success or Failure instead of an
 * exception.
 */
package com.m3.app.android.infra.repository

import client.PcareerClient
import com.dropbox.android.external.store4.get
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pcareer.JobPosition
import errors.asError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.await
import repository.PcareerRepository
import store.storeOf

class PcareerRepositoryImpl(
    private val pcareerClient: PcareerClient,
) : PcareerRepository {

    /**
     * Data class equality makes two params with the same campaign, including both null, the same
     * store key.
     */
    data class GetPremiumLpContentsParams(val campaign: String?)

    data class GetCitiesParams(val prefectureId: Int)

    /**
     * The Unit key means a single entry holds the whole category list.
     */
    private val getAllCategoriesStore by storeOf(
        fetch = { _: Unit -> pcareerClient.getAllCategories().await() }
    )

    override suspend fun getAllCategories(): Result<List<Category<JobPosition>>> {
        return try {
            Result.Success(getAllCategoriesStore.get(Unit))
        } catch (e: CancellationException) {
            // Cancellation has to propagate instead of turning into a failure result
            throw e
        } catch (e: Throwable) {
            // Any other error from the store or the awaited client call becomes a Failure through
            // asError.
            Result.Failure(e.asError())
        }
    }

    private val getPremiumLpContentsStore by storeOf(
        fetch = { params: GetPremiumLpContentsParams ->
            pcareerClient.getPremiumLpContents(
                params.campaign
            ).await()
        },
    )

    private val getPrefecturesStore by storeOf(
        fetch = { _: Unit -> pcareerClient.getPrefectures().await() },
    )

    /**
     * Keyed by prefectureId, so cities for prefecture 13 and prefecture 14 are separate entries.
     */
    private val getCitiesStore by storeOf(
        fetch = { params: GetCitiesParams -> pcareerClient.getCities(params.prefectureId).await() },
    )
    private val getEmploymentTypesStore by storeOf(
        fetch = { _: Unit -> pcareerClient.getEmploymentTypes().await() },
    )

    private val getWishfulTimesStore by storeOf(
        fetch = { _: Unit -> pcareerClient.getWishfulTimes().await() },
    )

}
