package com.m3.app.android.domain.aaid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * SDKから広告ID情報を取得するクラス.
 */
class AdvertisingIdFetcher(private val context: Context) {

    /**
     * SDKを使って広告ID情報を取得して返す
     */
    fun fetch() = AdvertisingIdClient.getAdvertisingIdInfo(context)
}
