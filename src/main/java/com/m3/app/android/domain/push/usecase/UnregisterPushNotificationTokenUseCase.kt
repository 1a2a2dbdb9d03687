package com.m3.app.android.domain.push.usecase

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.PushNotificationRepository
import logging.AppLog
import app.domain.UserProfileStore

class UnregisterPushNotificationTokenUseCase(
    private val pushNotificationRepository: PushNotificationRepository,
    private val preferenceRepository: UserProfileStore,
) {
    /**
     * Returns success when no receiver id is stored, because there is nothing to unregister.
     */
    suspend operator fun invoke(): Result<Unit> {
        if (!preferenceRepository.receiverId.hasValue()) {
            AppLog.warn("receiverId doesn't exist")
            return Result.Success(Unit)
        }
        return try {
            val receiverId = preferenceRepository.receiverId.value
            // getOrThrow turns a failed result into an exception. The catch then wraps it as
            // AppException.Unknown.
            pushNotificationRepository.deleteDevice(receiverId)
                .getOrThrow()
            AppLog.broadcaster.info("push notification token was unregistered")
            Result.Success(Unit)
        } catch (e: Throwable) {
            // Catching Throwable also catches coroutine cancellation and reports it as a failure.
            Result.Failure(AppException.Unknown(throwable = e))
        } finally {
            // The stored receiver id is cleared whether or not unregistration succeeded.
            preferenceRepository.receiverId.removeValue()
        }
    }
}
