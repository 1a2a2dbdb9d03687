package com.m3.app.android.domain.aaid

import com.m3.app.android.domain.common.Result

/**
 * Persists the advertising ID together with whether targeted ads are allowed.
 */
interface AaidRepository {
    /**
     * 広告IDを登録
     * @param aaidToken 広告ID
     * @param isEnableTargetAd 広告IDの使用の許可
     */
    suspend fun saveAdvertisingIdInfo(aaidToken: String, isEnableTargetAd: Boolean): Result<Unit>
}
