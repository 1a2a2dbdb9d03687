/*
 * Fetches the advertising ID from Google Play services and returns it, or any exception, inside a
 * kotlin Result instead of throwing.
 */
package com.m3.app.android.domain.aaid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingIdClientWrapper {
    /**
     * 広告IDを取得
     *
     * @param context [Context]
     * @return 広告IDを含む [AAIDInfo]
     */
    suspend fun getAdvertisingIdInfo(context: Context): Result<AAIDInfo> = withContext(Dispatchers.IO) {
        try {
            // This call blocks, so it runs on Dispatchers.IO.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)

            val id = info.id
            // A null or empty ID counts as failure: error throws, and the catch below returns it
            // as Result.failure.
            if (id.isNullOrEmpty()) {
                error("AdvertisingIDが取得できませんでした")
            } else {
                Result.success(
                    AAIDInfo(
                        id = id,
                        isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled
                    )
                )
            }
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }
}
