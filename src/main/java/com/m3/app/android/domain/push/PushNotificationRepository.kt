package com.m3.app.android.domain.push

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationReceiverId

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

    /** Registers [token] as a new receiver and answers the receiver id the server gave it. */
    suspend fun registerReceiver(token: String): Result<PushNotificationReceiverId>

    suspend fun deleteDevice(deviceId: Long): Result<Unit>

    suspend fun fetchSettings(pushToken: String): Result<Unit>
}
