/*
 * Wraps an Int paper id so it serializes through kotlinx and Java serialization.
 */
package com.m3.app.android.domain.clinical_digest.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class BraviRoPaperId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
