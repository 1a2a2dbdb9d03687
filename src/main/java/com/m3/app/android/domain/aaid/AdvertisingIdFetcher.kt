package com.m3.app.android.domain.aaid

import android.content.Context
import v7.a_2

/**
 * SDKから広告ID情報を取得するクラス.
 */
class AdvertisingIdFetcher(private val context: Context) {

    /**
     * SDKを使って広告ID情報を取得して返す
     */
    fun fetch() = a_2.a(context)
}
