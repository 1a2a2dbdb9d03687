/*
 * Wraps an Int industry type id so the compiler keeps it apart from other Int ids.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ValvaRoIndustryTypeId(public val value: Int) : java.io.Serializable {
    public companion object {
        private const val serialVersionUID = -352309415L
    }
}
