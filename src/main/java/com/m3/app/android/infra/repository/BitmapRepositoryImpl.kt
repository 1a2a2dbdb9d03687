package com.m3.app.android.infra.repository

import android.graphics.Bitmap
import android.net.Uri
import com.m3.app.android.domain.common.Result
import bitmap.BitmapRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.core.toAppException
import okhttp3.OkHttpClient

class BitmapRepositoryImpl(
    private val okHttpClient: OkHttpClient,
    private val dispatcher: CoroutineDispatcher,
) : BitmapRepository {
    /**
     * Loading runs on the injected dispatcher so the network read stays off the caller's thread;
     * cancellation is still propagated, not wrapped.
     */
    override suspend fun getBitmap(uri: Uri): Result<Bitmap> = try {
        Result.Success(
            withContext(dispatcher) {
                okHttpClient.loadBitmap(uri)
            }
        )
    } catch (c: CancellationException) {
        throw c
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
