/*
 * Holds the advertising ID with its limit-ad-tracking flag, built by AdvertisingIdClientWrapper
 * and read by AAIDServiceImpl.
 */
package com.m3.app.android.domain.aaid

/**
 * AdvertisingIdInfo はトークンを返さず、広告IDのみなので独自に定義します。
 */
data class AAIDInfo(
    val id: String,
    val isLimitAdTrackingEnabled: Boolean
) {
    override fun toString(): String {
        return "AAIDInfo(" +
            "id=$id, " +
            "isLimitAdTrackingEnabled=$isLimitAdTrackingEnabled" +
            ")"
    }
}
