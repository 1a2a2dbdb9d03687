package com.m3.app.android.util.json

import org.json.JSONObject

/** The string under the key; null when the key is missing or its value is JSON null. */
fun JSONObject.getStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
