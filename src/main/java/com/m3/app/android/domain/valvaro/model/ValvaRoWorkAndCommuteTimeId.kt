/*
 * Wraps a work-and-commute-time Int id, which kotlinx serialization writes as a bare Int.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ValvaRoWorkAndCommuteTimeId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -49L
    }
}
