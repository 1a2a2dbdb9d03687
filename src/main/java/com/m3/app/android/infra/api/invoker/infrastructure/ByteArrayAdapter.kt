/*
 * Converts between strings and their UTF-8 bytes; no Base64 encoding or decoding is applied.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

class ByteArrayAdapter {

    fun fromJson(data: String): ByteArray {
        return data.toByteArray(Charsets.UTF_8)
    }
    fun toJson(data: ByteArray): String {
        return String(data, Charsets.UTF_8)
    }
}
