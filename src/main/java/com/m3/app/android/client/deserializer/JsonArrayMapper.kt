package com.m3.app.android.client.deserializer

import org.json.JSONArray
import org.json.JSONObject

/** Lets a deserializer map a JSON array of objects in order; an element that is no object throws JSONException. */
interface JsonArrayMapper {
    fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> =
        (0 until length()).map { transform(getJSONObject(it)) }
}
