/*
 * Pairs a work-and-commute-time id with its name, for both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoWorkAndCommuteTime(
    val id: ValvaRoWorkAndCommuteTimeId,
    val name: String
): java.io.Serializable {
    companion object {
        private const val serialVersionUID = -8653L
    }
}
