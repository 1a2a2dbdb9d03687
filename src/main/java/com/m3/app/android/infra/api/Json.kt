/*
 * Shared Json configuration; decoding skips unknown keys instead of throwing.
 */
package com.m3.app.android.infra.api

import kotlinx.serialization.json.Json

val json = Json {
    ignoreUnknownKeys = true
}
