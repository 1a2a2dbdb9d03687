/*
 * Persists a List<Int> in SharedPreferences as JSON array text, so listOf(1, 2, 3) is stored as
 * "[1,2,3]".
 */
package com.m3.app.android.infra.repository

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONException

class IntListPreference(
    pref: SharedPreferences,
    key: PreferenceKey
) : SharedPreferenceProperty<List<Int>>(pref, key) {
    val defaultValue: List<Int> = emptyList()

    override var value: List<Int>
        get() {
        val stringValue = preferences.getString(keyStr, null)

        return if (stringValue != null) {
            // A stored value that is not a JSON array, or that holds an element unreadable as an
            // int, yields the empty default for the whole list.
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

        set(value) {
        val jsonArray = JSONArray()
        for (i in value) {
            jsonArray.put(i)
        }

        preferences.edit()
            .putString(keyStr, jsonArray.toString())
            .apply()
    }
}
