/*
 * A typed Int id for work and commute time, kept distinct from the skill and option ids.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoWorkAndCommuteTimeId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -49L
    }
}
