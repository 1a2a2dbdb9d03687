/*
 * Typed wrapper for an enquete's Int id, serializable by kotlinx.serialization and Java.
 */
package com.m3.app.android.domain.chiken.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ChikenEnqueteId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -22L
    }
}
