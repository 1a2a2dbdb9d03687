/*
 * Loads Firebase Remote Config values: fetchRemoteConfig sets an 1800-second minimum fetch
 * interval, then fetches and activates the values, suspending until each step completes.
 */
package com.m3.app.android.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import kotlinx.coroutines.tasks.await

class SegmentUtils(val remoteConfig: FirebaseRemoteConfig) {
    /**
     * FirebaseRemoteConfigの内容を取得します。
     */
    suspend fun fetchRemoteConfig() {
        // fetch値の保持期間を変更するために、Settingsを書き換えます
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 1800 // 30 minutes
        }
        // Awaited first, so the new interval is in effect before the fetch below.
        remoteConfig.setConfigSettingsAsync(configSettings).await()
        remoteConfig.fetchAndActivate().await()
    }
}
