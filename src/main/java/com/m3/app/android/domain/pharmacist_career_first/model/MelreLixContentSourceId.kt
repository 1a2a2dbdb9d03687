/*
 * Wraps an integer content source ID in its own inline type, serializable by kotlinx and Java.
 */
package com.m3.app.android.domain.pharmacist_career_first.model

// コンテンツソースID
@JvmInline

@kotlinx.serialization.Serializable
value class MelreLixContentSourceId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -0x4adc8ecbL
    }
}
