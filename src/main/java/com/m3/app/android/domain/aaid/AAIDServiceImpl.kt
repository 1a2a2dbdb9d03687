/*
 * Registers the device advertising ID with AaidRepository at most about once every 30 days.
 * register reads the last registration time from cityField and fetches the ID through the wrapper
 * on ioDispatcher. It then saves the ID with the targeting flag set to the inverse of
 * limit-ad-tracking, and stores the current time. Failures are logged and leave the time
 * unchanged, so the next call retries.
 */
package com.m3.app.android.domain.aaid

import android.content.Context
import app.domain.Clock
import app.domain.UserProfileStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.AppLog
import app.util.convert.toEpochMillis

class AAIDServiceImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: AaidRepository,
    private val aaidClient: AdvertisingIdClientWrapper,
    private val preferenceRepository: UserProfileStore,
    private val clock: Clock
) : AaidService {
    /**
     * 広告IDを登録する
     * 未登録、または前回登録から1ヶ月以上経過している場合に処理実行
     */
    override suspend fun register() {
        val now = clock.now().toEpochMillis()
        val lastUpdateTime = preferenceRepository
            .run {
                if (cityField.hasValue()) {
                    now - cityField.value
                } else {
                    null
                }
            }
        // Runs when no time is stored or at least MONTH_MILLI has passed; e.g. a time stored 31
        // days ago gives 31 days ≥ 30, so it registers again.
        if (lastUpdateTime == null || lastUpdateTime >= MONTH_MILLI) {
            try {
                val advertisingIdInfo = withContext(ioDispatcher) {
                    aaidClient.getAdvertisingIdInfo(context)
                }.getOrThrow()
                repository.saveAdvertisingIdInfo(
                    aaidToken = advertisingIdInfo.id,
                    isEnableTargetAd = !advertisingIdInfo.isLimitAdTrackingEnabled
                )
                    .getOrThrow()
                // Reached only after both the fetch and the save return without throwing.
                preferenceRepository.cityField.value = now
            } catch (exception: Exception) {
                AppLog.broadcaster.error(exception)
            }
        }
    }

    companion object {
        // 広告IDを送信する間隔
        // 1ヶ月とする
        private const val MONTH_MILLI = 1000L * 60 * 60 * 24 * 30
    }
}
