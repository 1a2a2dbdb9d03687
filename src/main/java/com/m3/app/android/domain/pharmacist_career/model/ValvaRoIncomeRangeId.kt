/*
 * Wraps an Int income-range id in its own type; kotlinx serializes it as the bare Int.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ValvaRoIncomeRangeId(public val value: Int) : java.io.Serializable {
    public companion object {
        private const val serialVersionUID = -36L
    }
}
