package com.m3.app.android.domain.push

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.model.PushNotificationCategory

/**
 * Every call returns a Result rather than throwing, and callers branch on Success or Failure.
 */
interface PushNotificationRepository {

    suspend fun getCategories(): Result<List<PushNotificationCategory>>

    /**
     * Success carries Unit; the caller keeps the id and flag to build its action.
     */
    suspend fun setCategoryEnabled(categoryId: Int, enabled: Boolean): Result<Unit>

    suspend fun registerDevice(deviceId: Long, fcmToken: String): Result<Unit>

    suspend fun deleteDevice(deviceId: Long): Result<Unit>

    suspend fun fetchSettings(pushToken: String): Result<Unit>
}
