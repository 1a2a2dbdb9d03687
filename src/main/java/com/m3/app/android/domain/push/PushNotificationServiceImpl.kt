/*
 * Registers this device for push messages, keeps the receiver id and device token in preferences,
 * turns incoming message data into PushNotificationMessage and reports push events to the tracker.
 * registerFcm checks Play Services and fetches the messaging token. It then hands the token to
 * registerToken, which updates an existing receiver or falls back to saveAsNewReceiver. unregister
 * reverses this and clears both stored values. The stored receiver id is the shared state: whether
 * it is set decides between update and new registration, whether opens are reported to the
 * repository and whether unregister proceeds.
 */
package com.m3.app.android.domain.push

import android.content.Context
import android.net.Uri
import androidx.collection.ArrayMap
import com.google.firebase.messaging.FirebaseMessaging
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.eop.EopEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logging.Logger2
import messaging.RemoteMessage
import notification.NotificationManagerCompat
import playservices.PlayServices
import preference.PushPreferences
import pushservice.PushNotificationRepository
import pushservice.PushNotificationService
import receiver.PushReceiver
import tracking.EopTracker

class PushNotificationServiceImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val eopTracker: EopTracker,
    private val pref: PushPreferences,
    private val pushNotificationRepository: PushNotificationRepository,
    private val firebaseMessaging: FirebaseMessaging,
    private val receiver: PushReceiver,
) : PushNotificationService {

    override fun isSupportedType(type: Int): Boolean {
        // Only types 1 and 2 are accepted; any other value, including 0, returns false.
        return type == 1 || type == 2
    }

    /**
     * 端末登録
     *
     * 端末が登録されていない場合は受信者として新規登録する。
     *
     * 端末が登録されている場合は端末更新APIを実行(deviceTokenを更新)し、
     * 失敗した場合は新規登録を行う。
     */
    override suspend fun registerToken(newToken: String) {
        // With no stored receiver id the update call is skipped entirely, since there is nothing
        // to update.
        if (!pref.receiverId().isSet()) {
            // 端末登録されていない
            saveAsNewReceiver(newToken)
            return
        }

        // 端末が登録されている場合は端末更新APIを優先実行
        val result = pushNotificationRepository.registerToken(
            newDeviceToken = newToken,
            receiverId = pref.receiverId().value,
        )
        // The stored token changes only on success, so it always matches what the server last
        // accepted for this receiver.
        if (result is Result.Success) {
            pref.deviceToken().value = newToken
        }

        // 端末更新に失敗したときだけは再度登録を行う
        if (result is Result.Failure) {
            Logger2.error(result.exception)
            saveAsNewReceiver(newToken)
        }
    }

    /** FCMデータ登録（端末登録＋受信登録）を行う */
    override suspend fun registerFcm() {
        val resultCodeOk = PlayServices.instance.isAvailable(context, PlayServices.versionCode)

        // 0 以外は Google Play Service が利用できない
        if (resultCodeOk != 0) {
            Logger2.warn("Google Play Service is unavailable")
            logPushEvent("fcm_unsupported")
            return
        }

        try {
            val newToken = firebaseMessaging.token.await()
            Logger2.debug("FCM token: $newToken")
            registerToken(newToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error(e)
            logPushEvent("fcm_unsupported")
        }
    }

    override suspend fun sendPushOpenEop(
        message: PushNotificationMessage,
        displayType: PushNotificationCategory.DisplayType,
        hasOpenedLink: Boolean,
    ) {
        // The open is sent to the repository only when a receiver id is stored; the tracker events
        // below are sent either way.
        if (pref.receiverId().isSet()) {
            pushNotificationRepository.sendPushOpen(message, pref.receiverId().value)
        } else {
            receiver.logger.log("push message is opened but receiverId not found")
        }

        when (displayType) {
            // Only NOTIFICATION_BAR produces events; a link open adds a second "stop" event with
            // the same message id.
            PushNotificationCategory.DisplayType.NOTIFICATION_BAR -> {
                eopTracker.sendEvent(
                    eopId = EopEvent.PUSH,
                    menuId = "notification_bar",
                    actionId = message.id,
                )
                if (hasOpenedLink) {
                    // リンク開封の場合、さらにstopログをつける
                    eopTracker.sendEvent(
                        eopId = EopEvent.PUSH,
                        menuId = "stop",
                        actionId = message.id,
                    )
                }
            }
        }
    }

    /** FCM DataをPushNotificationMessageに変換 */
    override fun toPushMessage(message: RemoteMessage): PushNotificationMessage {
        // dataが入っていないときはbundleのデータを使用
        if (message.data == null) {
            // Only String values survive, and keys starting with "google." or "gcm.", plus the
            // listed names, are dropped. For example, a bundle holding "google.sent_time",
            // "categoryId"="3" and an Int "count" gives {"categoryId"="3"}. The result is written
            // back, so later calls reuse it.
            val bundle = message.bundle
            message.data = bundle.keySet()
                .mapNotNull { key ->
                    val value = bundle[key]
                    if (value is String) {
                        if (key.startsWith("google.") ||
                            key.startsWith("gcm.") ||
                            key == "from" ||
                            key == "message_type" ||
                            key == "collapse_key"
                        ) {
                            null
                        } else {
                            key to value
                        }
                    } else {
                        null
                    }
                }
                .toMap(ArrayMap<String, String>())
        }
        // Safe to assert here because the branch above assigns data whenever it was null.
        val data = message.data!!
        return PushNotificationMessage(
            categoryId = data["categoryId"]?.toIntOrNull() ?: throw NullPointerException("categoryId is null"),
            id = data["push"] ?: "",
            title = data.getNonEmptyData("title"),
            summary = data.getNonEmptyData("summary"),
            body = data["message"] ?: "",
            imageUrl = data.getNonEmptyData("imageUrl"),
            largeImageUrl = data.getNonEmptyData("largeImageUrl"),
            uri = data.getNonEmptyData("uri")?.let { Uri.decode(it) },
            categoryName = data.getNonEmptyData("categoryName"),
            m3Service = data["serviceId"]?.toIntOrNull()?.let { M3Service.findByServiceId(it) },
        )
    }

    /**
     * 通知の有効確認
     */
    override suspend fun syncNotificationSetting() {
        val prevOsSettingAllowed = pref.osNotificationEnabled().value

        val newOsSettingAllowed = NotificationManagerCompat(context).notificationManager.areNotificationsEnabled()
        // An unset preference always counts as a change. For example, if stored true becomes
        // false, false is saved and push_setting_off is sent; an unchanged value sends nothing.
        if (!pref.osNotificationEnabled().isSet() || prevOsSettingAllowed != newOsSettingAllowed) {
            pref.osNotificationEnabled().value = newOsSettingAllowed
            val actionId = if (newOsSettingAllowed) {
                "push_setting_on"
            } else {
                "push_setting_off"
            }
            eopTracker.sendEvent(EopEvent.CALLBACK, "common", actionId)
        }
    }

    override suspend fun unregister() {
        // Unlike registerFcm, an unavailable service returns here without a tracker event.
        val resultCodeOk = PlayServices.instance.isAvailable(context, PlayServices.versionCode)
        if (resultCodeOk != 0) {
            Logger2.warn("Google Play Service is unavailable")
            return
        }

        // 端末登録されていない場合はreturn
        if (!pref.receiverId().isSet()) {
            Logger2.warn("FCM not registered")
            return
        }

        // FCMトークンを削除する（失敗は無視）
        withContext(dispatcher) {
            try {
                firebaseMessaging.deleteToken().await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Unit
            }
        }

        val receiverId = pref.receiverId().value
        // The return value is not inspected; receiver id and token are removed once this call
        // returns.
        pushNotificationRepository.unregisterReceiver(receiverId)
        Logger2.info("FCM unregistered")
        pref.receiverId().remove()
        pref.deviceToken().remove()
    }

    /**
     * On success the returned receiver id and the token are stored together. On failure
     * preferences stay untouched and pushadmin_registration_failure is reported.
     */
    private suspend fun saveAsNewReceiver(newToken: String) {
        val result = pushNotificationRepository.registerReceiver(deviceToken = newToken)
        if (result is Result.Success) {
            val receiverId = result.value
            Logger2.info("FCM registered")
            pref.receiverId().value = receiverId
            pref.deviceToken().value = newToken
        }

        if (result is Result.Failure) {
            Logger2.error(result.exception)
            logPushEvent("pushadmin_registration_failure")
        }
    }

    /**
     * All push events share the menu id m3comapp_0_1 and differ only by action.
     */
    private fun logPushEvent(action: String) {
        eopTracker.sendEvent(
            eopId = EopEvent.PUSH,
            menuId = "m3comapp_0_1",
            actionId = action,
        )
    }
}

/**
 * Returns null for both an absent key and an empty value, so the two cases are treated alike.
 */
private fun Map<String, String>.getNonEmptyData(dataKey: String): String? =
    get(dataKey).takeUnless { it.isNullOrEmpty() }
