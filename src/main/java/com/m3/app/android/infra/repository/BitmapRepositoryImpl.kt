/*
 * Downloads an image with OkHttp and decodes it into a Bitmap, running the blocking call on the
 * injected dispatcher. Any error other than cancellation, such as a failed status or a body that
 * cannot be decoded, is wrapped in Result.Failure.
 */
package com.m3.app.android.infra.repository

import android.graphics.Bitmap
import android.net.Uri
import com.m3.app.android.domain.common.Result
import bitmap.BitmapRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.core.toAppException
import android.graphics.BitmapFactory
import app.core.toApiException
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class BitmapRepositoryImpl(
    private val okHttpClient: OkHttpClient,
    private val dispatcher: CoroutineDispatcher,
) : BitmapRepository {
    override suspend fun load(uri: Uri): Result<Bitmap> = try {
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

/**
 * Reads the image at the uri; an error status or a body that is no image throws.
 */
private fun OkHttpClient.loadBitmap(uri: Uri): Bitmap {
    val request = Request.Builder().url(uri.toString()).build()
    // use closes the response, and with it the body stream, once decoding finishes or throws.
    return newCall(request).execute().use { response ->
        response.toApiException()?.let { throw it }
        response.body?.byteStream()?.let(BitmapFactory::decodeStream)
            ?: throw IOException("no image at $uri")
    }
}
