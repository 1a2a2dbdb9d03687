/*
 * Registers a push token. When a receiverId is stored, invoke first updates that receiver through
 * registerDevice. With no stored id, or when that update fails, saveAsNewReceiver calls
 * registerReceiver and saves the returned id in preferenceRepository.
 */
package com.m3.app.android.domain.push.usecase

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.PushNotificationRepository
import logging.AppLog
import app.domain.UserProfileStore

class RegisterPushNotificationTokenUseCase(
    private val pushNotificationRepository: PushNotificationRepository,
    private val preferenceRepository: UserProfileStore,
) {
    suspend operator fun invoke(token: String) {
        if (!preferenceRepository.receiverId.hasValue()) {
            saveAsNewReceiver(token)
            return
        }
        // This is read only after hasValue has confirmed that an id is stored.
        val receiverId = preferenceRepository.receiverId.value
        pushNotificationRepository.registerDevice(receiverId, token).also {
            if (it is Result.Success) {
                AppLog.broadcaster.info("push notification token was updated: $token")
            }
            if (it is Result.Failure) {
                AppLog.broadcaster.error(it.cause)
                // Updating the known receiver failed, so register a new one instead.
                saveAsNewReceiver(token)
            }
        }
    }

    private suspend fun saveAsNewReceiver(token: String) {
        pushNotificationRepository.registerReceiver(token).also {
            if (it is Result.Success) {
                AppLog.broadcaster.info("push notification token was registered: $token")
                // The saved id makes the next invoke update this receiver through registerDevice
                // instead of registering a new one.
                preferenceRepository.receiverId.value = it.value.value
            }
            // A failure leaves the stored id unchanged, whether it is the old id or empty.
            if (it is Result.Failure) {
                AppLog.broadcaster.error(it.cause)
            }
        }
    }
}
