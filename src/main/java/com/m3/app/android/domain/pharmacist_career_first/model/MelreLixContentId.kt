/*
 * Wraps an integer content ID in an inline class that is serializable by kotlinx and Java.
 */
package com.m3.app.android.domain.pharmacist_career_first.model

// コンテンツID
@JvmInline

@kotlinx.serialization.Serializable
value class MelreLixContentId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -0xEL
    }
}
