/*
 * Wraps an integer area id so it serializes through kotlinx.serialization and Java serialization
 * alike.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoAreaId(val value: Int) : java.io.Serializable {
    private companion object {
        private const val serialVersionUID = -56L
    }
}
