package com.m3.app.android.feature.chiken.top

/**
 * The receiver with the prefix put before it: "3".withPrefix("controller_") is "controller_3".
 */
fun String.withPrefix(prefix: String): String = prefix + this
