/*
 * Converts UUID to and from its hyphenated string form; malformed text throws
 * IllegalArgumentException.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.util.UUID

class UUIDAdapter {
    fun fromJson(s: String): UUID {
        return UUID.fromString(s)
    }
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}
