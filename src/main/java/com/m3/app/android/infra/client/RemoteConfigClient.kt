package com.m3.app.android.infra.client

import app.announcement.AnnouncementJson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.m3.app.android.infra.api.json
import kotlinx.coroutines.tasks.await

/**
 * Remote Config の JSONを Object へ変換するクライアント.
 */
class RemoteConfigClient(
    private val remoteConfig: FirebaseRemoteConfig
) {
    /** Remote Config を非同期でフェッチ && アクティベートする */
    suspend fun fetch() {
        // Settings are applied and awaited first so that the fetch below runs under them.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                // Remote config is fetched at most once every 1800 seconds, which is 30 minutes.
                .apply { setMinimumFetchIntervalInSeconds(1800L) }
                .build()
        ).await()
        // Fetched values only become visible to getString after activation; both steps complete
        // before this returns.
        remoteConfig.fetchAndActivate().await()
    }

    /** Remote Config の "pharmacist_career_premium_lp" データを取得する */
    fun getValvaRoPremiumLp(): ValvaRoPremiumLp {
        // The stored string must be JSON matching ValvaRoPremiumLp; the result is decoded
        // fresh on each call.
        return json.decodeFromString(
            deserializer = ValvaRoPremiumLp.serializer(),
            string = remoteConfig.getString(
                PHARMACIST_CAREER_PREMIUM_LP_KEY
            )
        )
    }

    /** Remote Config の "announcement" データを取得する */
    fun getAnnouncement(): AnnouncementJson {
        return json.decodeFromString(
            deserializer = AnnouncementJson.serializer(),
            string = remoteConfig.getString(
                ANNOUNCEMENT_KEY
            )
        )
    }

    /** Remote Config の "ca_design" データを取得する */
    fun getCaDesign(): CaDesign {
        return json.decodeFromString(
            deserializer = CaDesign.serializer(),
            string = remoteConfig.getString(
                CA_DESIGN
            )
        )
    }

    /**
     * Keys must match the Remote Config parameter names exactly, including the suffix on the
     * premium LP key.
     */
    private companion object {
        const val PHARMACIST_CAREER_PREMIUM_LP_KEY = "pharmacist_career_premium_lp_2024_04"
        const val ANNOUNCEMENT_KEY = "announcement"
        const val CA_DESIGN = "ca_design"
    }
}
