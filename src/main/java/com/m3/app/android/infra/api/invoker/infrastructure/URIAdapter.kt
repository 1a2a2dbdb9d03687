/*
 * Converts URI to and from strings; URI.create throws IllegalArgumentException on malformed input.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.net.URI

class URIAdapter {
    fun fromJson(s: String): URI {
        return URI.create(s)
    }
    fun toJson(uri: URI): String {
        return uri.toString()
    }
}
