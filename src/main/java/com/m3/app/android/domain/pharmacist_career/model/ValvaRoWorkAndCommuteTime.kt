/*
 * Pairs a typed work and commute time id with its name. It is serializable by
 * kotlinx.serialization or Java.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoWorkAndCommuteTime(
    val id: ValvaRoWorkAndCommuteTimeId,
    val name: String,
) : java.io.Serializable {
    companion object {
        /**
         * The fixed serialVersionUID lets Java deserialization accept stored objects only while
         * this number stays the same.
         */
        private const val serialVersionUID: Long = -8653L
    }
}
