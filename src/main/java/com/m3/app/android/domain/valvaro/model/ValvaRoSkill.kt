/*
 * Pairs a skill id with a name, serializable by both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoSkill(
    val id: ValvaRoSkillId,
    val name: String
): java.io.Serializable {
    companion object {
        private const val serialVersionUID = -8308455L
    }
}
