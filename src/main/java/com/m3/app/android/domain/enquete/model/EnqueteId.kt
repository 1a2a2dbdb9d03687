/*
 * Inline string wrapper for an enquete id, usable with both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.enquete.model

import java.io.Serializable

@kotlinx.serialization.Serializable
@JvmInline
value class EnqueteId(
    val value: String,
): Serializable{
    companion object {
        private const val serialVersionUID: Long = -43
    }
}
