/*
 * Wraps an Int id as an inline value class so it stays distinct from other Ints, serializable both
 * ways.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ValvaRoWorkLifeBalanceTypeId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -88L
    }
}
