/*
 * Wraps an Int job position id; kotlinx serializes it as the bare Int.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ValvaRoJobPositionId(public val value: Int) : java.io.Serializable {
    public companion object {
        private const val serialVersionUID = -4185043L
    }
}
