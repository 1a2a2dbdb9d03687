/*
 * Pairs a typed skill id with a name. Both kotlinx.serialization and Java serialization can handle
 * it.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoSkill(
    val id: ValvaRoSkillId,
    val name: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -8308455L
    }
}
