/*
 * Loads topic categories the same way: getAllCategories asks a store keyed by Unit for fresh data.
 * The store's fetcher awaits PCommunityClient's Rx call, and any error other than cancellation
 * becomes Result.Failure through toAppError.
 */
package com.m3.app.android.infra.repository

import client.PCommunityClient
import com.dropbox.android.external.store4.fresh
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pcommunity.Topic
import errors.toAppError
import kotlinx.coroutines.rx2.await
import pcommunity.PCommunityRepository
import storeutil.storeProvider
import java.util.concurrent.CancellationException

internal class PCommunityRepositoryImpl(
    private val pCommunityClient: PCommunityClient
) : PCommunityRepository {
    override suspend fun getAllCategories(): Result<List<Category<Topic>>> = try {
        Result.Success(getAllCategoriesStore.fresh(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(error = toAppError(e))
    }

    /**
     * The Unit key means there is only one entry, and fresh runs this fetcher again on each call.
     */
    private val getAllCategoriesStore by storeProvider { _: Unit ->
        pCommunityClient.getAllCategories().await()
    }
}
