/*
 * Typed wrapper for a teikei kigyou service Int id, serializable by kotlinx.serialization and
 * Java.
 */
package com.m3.app.android.domain.chiken.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ChikenTeikeiKigyouServiceId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -102L
    }
}
