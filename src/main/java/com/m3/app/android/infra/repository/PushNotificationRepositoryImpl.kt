/*
 * Wraps each call to the push receiver service as a domain Result, so callers never see the
 * service's exceptions. Every method makes one service call inside try. It rethrows
 * CancellationException so coroutine cancellation still propagates, and turns any other Throwable
 * into Result.Failure through toAppException. The class holds no state beyond the service, so the
 * calls do not depend on one another's order.
 */
package com.m3.app.android.infra.repository

import app.api.PushReceiverService
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.PushNotificationRepository
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationReceiverId
import com.m3.app.android.infra.api.ConvertException
import app.domain.BuildFlags
import app.core.toAppException
import java.util.concurrent.CancellationException
import logging.AppLog

internal class PushNotificationRepositoryImpl(
    private val pushNotificationService: PushReceiverService
) : PushNotificationRepository {

    override suspend fun getCategories(): Result<List<PushNotificationCategory>> =
        try {
            Result.Success(
                pushNotificationService.getPushCategories().categories.mapNotNull {
                    try {
                        it.toCategory()
                    } catch (e: ConvertException.PushNotification.Category) {
                        // Categories that fail to convert are reported and skipped
                        ErrorCallbackHolder.errorCallback?.invoke(e)
                        AppLog.broadcaster.error(e)
                        null
                    }
                }
            )
        } catch (e: CancellationException) {
            // Rethrown before the Throwable catch below, which would otherwise turn a cancelled
            // coroutine into a Result.Failure.
            throw e
        } catch (e: Throwable) {
            // Any other error, whether from the network call or the mapping, ends here as a
            // Failure.
            Result.Failure(e.toAppException())
        }

    override suspend fun registerDevice(deviceId: Long, fcmToken: String): Result<Unit> =
        try {
            // The device id is sent as the receiver id, the same id that deleteDevice later
            // removes.
            pushNotificationService.updateReceiver(
                receiverId = deviceId,
                token = fcmToken
            )
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    // カテゴリごとON/OFF
    override suspend fun setCategoryEnabled(categoryId: Int, enabled: Boolean): Result<Unit> =
        try {
            // The flag is sent as the string "enabled" or "disabled", not as a boolean.
            pushNotificationService.updateCategoryPreference(
                categoryId = categoryId,
                permissionState = if (enabled) {
                    "enabled"
                } else {
                    "disabled"
                }
            )
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun registerReceiver(token: String): Result<PushNotificationReceiverId> =
        try {
            // Only the id field of the response is kept; it is wrapped in
            // PushNotificationReceiverId for the caller.
            val pushNotificationReceiverId = pushNotificationService.registerReceiver(
                token = token,
                // BuildFlags.IS_PRODUCTION is true for the develop and qa builds.
                isDevelopment = BuildFlags.IS_PRODUCTION
            ).id
            Result.Success(PushNotificationReceiverId(value = pushNotificationReceiverId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun deleteDevice(deviceId: Long): Result<Unit> =
        try {
            // Success means only that the delete call returned without throwing.
            pushNotificationService.deleteReceiver(deviceId)
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * Fetches the push settings (the category preferences) from the server; the answer itself is
     * read through getCategories.
     */
    override suspend fun fetchSettings(pushToken: String): Result<Unit> =
        try {
            // The response is discarded and no conversion runs, so Success here only reports that
            // the request completed.
            pushNotificationService.getPushCategories()
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
}
