/*
 * Reads the device's advertising ID through Google Play services and returns a Result instead of
 * throwing. A null ID or an unexpected error becomes Unknown, and an I/O error becomes Network.
 */
package com.m3.app.android.domain.aaid

import aaid.AdvertisingIdInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * 端末の広告IDを取得する
 */
class AdvertisingIdInfoLoader(
    private val impl: AAIDServiceImpl
) {
    /**
     * 端末の広告IDを取得
     *
     * @return 取得した広告ID情報
     */
    suspend fun load(): Result<AdvertisingIdInfo, AppException> {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(impl.context)
            val adID = info.id
            // An info object without an ID is treated as a failure.
            return adID?.let {
                Result.Success(AdvertisingIdInfo(adID, info.isLimitAdTrackingEnabled))
            } ?: Result.Failure(AppException.Unknown())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates. It must be caught before Throwable, or it
            // would turn into a Failure.
            throw e
        } catch (e: IOException) {
            return Result.Failure(AppException.Network(e))
        } catch (e: Throwable) {
            return Result.Failure(AppException.Unknown(cause = e))
        }
    }
}
