/*
 * Serializable cookie model whose fields all default to null, so JSON missing any key still
 * decodes.
 */
package com.m3.app.android.infra.api.model.auth

import kotlinx.serialization.Serializable

@Serializable
data class CookieJson (
    val name: String? = null,
    val value: String? = null,
    val version: Int? = null,
    val comment: String? = null,
    val domain: String? = null,
    val maxAge: Int? = null,
    val path: String? = null,
    val secure: Boolean? = null,
    val httpOnly: Boolean? = null
)
