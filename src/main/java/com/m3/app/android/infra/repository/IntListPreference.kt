package com.m3.app.android.infra.repository

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONException

class IntListPreference(
    pref: SharedPreferences,
    key: PreferenceKey
) : SharedPreferenceProperty(pref, key) {
    val defaultValue: List<Int> = emptyList()

    /**
     * A missing key or malformed JSON both yield the empty default, so callers cannot tell them
     * apart.
     */
    override fun getValue(): List<Int> {
        val stringValue = preferences.getString(key, null)

        return if (stringValue != null) {
            try {
                val jsonArray = JSONArray(stringValue)
                List(jsonArray.length()) { i ->
                    jsonArray.getInt(i)
                }
            } catch (e: JSONException) {
                defaultValue
            }
        } else {
            defaultValue
        }
    }

    override fun setValue(value: Any) {
        // The cast is unchecked on element type; a non-List value throws ClassCastException.
        val intList = value as List<Int>
        val jsonArray = JSONArray()
        for (i in intList) {
            jsonArray.put(i)
        }

        // Stored as a JSON array string, for example [1,2,3]; apply writes asynchronously.
        preferences.edit()
            .putString(key, jsonArray.toString())
            .apply()
    }
}
