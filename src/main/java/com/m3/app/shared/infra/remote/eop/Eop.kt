/*
 * Holds one tracking event for sending. userAgent is written under the key user-agent, and
 * pagetype defaults to APP. extras is left out of the encoded fields.
 */
package com.m3.app.shared.infra.remote.eop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement

@Serializable
data class Eop(
    val action: String,
    val page: String,
    val contents: String,
    val user: String,
    @SerialName("user-agent")
    val userAgent: String,
    val service: String,
    val source: String,
    val model: String,
    val systemVersion: String,
    val pagetype: String = "APP",
    @Transient // eopには含めない
    val extras: Map<String, JsonElement> = emptyMap(),
)
