package com.m3.app.android.infra.repository

import client.PcareerFirstClient
import com.dropbox.android.external.store4.fresh
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pcareer_first.PcareerFirstContent
import errors.toAppError
import kotlinx.coroutines.rx2.await
import pcareerfirst.PcareerFirstRepository
import storeutil.storeProvider
import java.util.concurrent.CancellationException

internal class PcareerFirstRepositoryImpl(
    private val pcareerFirstClient: PcareerFirstClient
) : PcareerFirstRepository {
    /**
     * Bypasses any cached value and fetches anew; non-cancellation errors are wrapped as Failure
     * for the caller.
     */
    override suspend fun getAllCategories(): Result<List<Category<PcareerFirstContent>>> = try {
        Result.Success(getAllCategoriesStore.fresh(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(error = toAppError(e))
    }

    /**
     * A Unit key gives one shared cached entry.
     */
    private val getAllCategoriesStore by storeProvider { _: Unit ->
        pcareerFirstClient.getAllCategories().await()
    }
}
