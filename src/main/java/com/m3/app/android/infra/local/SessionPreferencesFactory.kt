/*
 * Opens the encrypted "Session" preferences. Each call to openSessionPreferences builds a
 * MasterKey, which creates the Keystore key on first use and reuses it afterwards, and then opens
 * the file again, so callers that want one shared instance must keep the result.
 */
package com.m3.app.android.infra.local

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SessionPreferencesFactory(
    val appContext: Context,
) {
    // Opens the "Session" preferences file, encrypted with the default Android Keystore master key.
    fun openSessionPreferences(): SharedPreferences {
        val masterKey = MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Key names are encrypted with deterministic AES-256-SIV, so the same key always maps to
        // the same stored name; values use randomized AES-256-GCM.
        return EncryptedSharedPreferences.create(
            appContext,
            "Session",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }
}
