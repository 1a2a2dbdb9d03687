// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served).
// Holds the active parameter values in memory. fetchAndActivate() reads parameters from the JSON
// object file named by the system property "firebase.remoteconfig.file" (key -> string value),
// honouring the minimum fetch interval of the settings, and activates them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
    private val activeValues = mutableMapOf<String, String>()
    private var lastFetchMillis: Long? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Completes with true when new values were fetched and activated. */
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        val last = lastFetchMillis
        if (last != null && now - last < settings.minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(false)
        }
        val path = System.getProperty("firebase.remoteconfig.file")
            ?: return Tasks.forResult(false)
        val file = File(path)
        if (!file.isFile) return Tasks.forResult(false)
        return try {
            val json = JSONObject(file.readText())
            val fetched = json.keys().asSequence().associateWith { json.get(it).toString() }
            lastFetchMillis = now
            val changed = fetched != activeValues
            activeValues.clear()
            activeValues.putAll(fetched)
            Tasks.forResult(changed)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    /** The active value, or "" when the key has none (as the real SDK's static default). */
    fun getString(key: String): String = activeValues[key] ?: ""

    companion object {
        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
