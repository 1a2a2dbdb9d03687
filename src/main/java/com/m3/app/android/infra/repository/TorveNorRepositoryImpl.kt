package com.m3.app.android.infra.repository

import app.api.TorveNorApi
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import java.util.concurrent.CancellationException
import app.core.toApiException
import okhttp3.OkHttpClient
import okhttp3.Request

internal class TorveNorRepositoryImpl(
    val torveNorService: TorveNorApi,
    val okHttpClient: OkHttpClient,
) : TorveNorRepository {
    /**
     * The URL comes from the fetched item, so this only works after a successful getTorveNor
     * call.
     */
    override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> = try {
        val request =
            Request.Builder().url(item.todayTorveNorCompleteUrl.toString()).method("GET", null)
                .build()
        // The response body is not used; any exception thrown here, including the one for an error
        // status, becomes a Failure, and reaching the next line means success.
        okHttpClient.newCall(request).execute().use { response ->
            response.toApiException()?.let { throw it }
        }
        Result.Success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = try {
        val item = torveNorService.fetchTorveNor().toDomain()
        Result.Success(item)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
