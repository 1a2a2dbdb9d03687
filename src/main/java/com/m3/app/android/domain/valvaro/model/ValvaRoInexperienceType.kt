/*
 * Pairs an inexperience-type id with a name, usable with both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoInexperienceType(
    val id: ValvaRoInexperienceTypeId,
    val name: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 583500246807761690L
    }
}
