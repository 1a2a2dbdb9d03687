/*
 * Exposes typed preference properties backed by a plain and an encrypted SharedPreferences, and
 * upgrades stored data to schema version 3 on construction. Each property reads and writes its key
 * on every access, so each init step sees earlier steps' writes at once. Steps run in version
 * order: decrypting two values with a stored key, copying the service order into a file named by
 * systemCode, then deleting keys.
 */
package com.m3.app.android.infra.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import app.core.AesDecryptor
import app.domain.UserProfileStore
import com.m3.app.android.domain.common.M3Service
import org.json.JSONArray

internal class AppPreferenceStore(
    private val context: Context,
    cryptoHandler: AesDecryptor,
    private val pref: SharedPreferences,
    private val encryptedPref: SharedPreferences,
) : UserProfileStore {

    private val schemaVersion = IntPreference(pref, PreferenceKey.preferenceVersion)

    override val nicknameField = StringPreference(encryptedPref, PreferenceKey.cookies, "[]")
    override val receiverId = LongPreference(pref, PreferenceKey.receiverId)
    override val sexField = IntListPreference(pref, PreferenceKey.serviceShortcutOrder)
    override val certificationField = BooleanSharedPreference(pref, PreferenceKey.isNotificationEnabled)
    override val communityEopAgreeTimestamp = LongPreference(pref, PreferenceKey.communityAgreedAt)
    override val cityField = LongPreference(pref, PreferenceKey.aaidLastSentDate)
    override val displayFlagField = IntPreference(pref, PreferenceKey.versionCode)
    override val doctorField = StringPreference(pref, PreferenceKey.lastLaunchedDateTime, "")
    override val ageField = IntPreference(encryptedPref, PreferenceKey.systemCode)
    override val phoneField = LongPreference(pref, PreferenceKey.campaignTabLastOpenedDateTime)
    override val emailField = StringPreference(pref, PreferenceKey.loginId, "")

    init {
        // Each version check is a separate if, so a store already at version 1 runs only the later
        // two steps.
        if (schemaVersion.value < 1) {
            if (pref.contains("keySource")) {
                val keySourceBase64 = pref.getString("keySource", "").orEmpty()
                // The key has to be set before either decrypt call below.
                cryptoHandler.key = Base64.decode(keySourceBase64, Base64.DEFAULT)
                if (pref.contains("cookies")) {
                    // A null decrypt result leaves nicknameField unchanged.
                    cryptoHandler.decrypt(
                        pref.getString("cookies", "").orEmpty(),
                    )?.let {
                        nicknameField.value = it
                    }
                }
                if (pref.contains("loginId")) {
                    cryptoHandler.decrypt(
                        pref.getString("loginId", "").orEmpty(),
                    )?.let {
                        emailField.value = it
                    }
                }
                if (pref.contains("password")) {
                    pref.edit { remove("password") }
                }
            }
            // サービスの順序を保存
            // タブ表示専用のPreferenceStoreで管理するものに変更する
            val gamesOrder =
                M3Service.values().mapNotNull { service ->
                    val key = "service_display_order-${service.name}"
                    // Services with no stored position key are dropped from the list.
                    val pos = pref.takeIf { it.contains(key) }?.getInt(key, 0) ?: return@mapNotNull null
                    // Sorted by position, with ties broken by serviceId: A at 1 with id 5, B at 0
                    // with id 9 and C at 1 with id 2 give [9, 2, 5].
                    service to pos
                }.sortedWith(
                    compareBy<Pair<M3Service, Int>> { it.second }
                        .thenComparing { left, right -> left.first.serviceId.compareTo(right.first.serviceId) },
                )
                    .map { it.first.serviceId }
            // Without systemCode the computed order is discarded, because the target file name
            // needs that code.
            if (pref.contains("systemCode")) {
                // 既存の設定を移行してtabOrderに保存して古い設定値を削除
                ageField.value = pref.getInt("systemCode", 0)
                pref.edit { remove("systemCode") }
                // The file name reads ageField back, so ageField must be set first; the order is
                // stored as a JSON array such as [9,2,5].
                context.getSharedPreferences(
                    "pref_service_display_order_${ageField.value}",
                    Context.MODE_PRIVATE,
                ).edit {
                    putString(
                        PreferenceKey.tabOrder.name,
                        JSONArray().apply { gamesOrder.forEach { put(it) } }.toString(),
                    )
                }
            }
        }

        if (schemaVersion.value < 2) {
            if (pref.contains("fcmToken")) {
                pref.edit { remove("fcmToken") }
            }
            if (pref.contains("pid")) {
                pref.edit { remove("pid") }
            }
        }

        if (schemaVersion.value < 3) {
            if (pref.contains("referrer")) {
                pref.edit { remove("referrer") }
            }
        }

        // Written last, so if a step throws, the version stays put and the steps rerun on the next
        // construction.
        schemaVersion.value = 3
    }

    override fun clear() {
        pref.edit { clear() }
        // This also drops schemaVersion, so a later construction reruns every step; those steps
        // only act on keys still present.
        encryptedPref.edit { clear() }
    }
}
