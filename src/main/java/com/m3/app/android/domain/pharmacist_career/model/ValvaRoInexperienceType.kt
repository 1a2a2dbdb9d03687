/*
 * Pairs an inexperience type id with a name, serializable through both kotlinx and Java
 * serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
public data class ValvaRoInexperienceType(
    public val id: ValvaRoInexperienceTypeId,
    public val name: String
) : java.io.Serializable {
    public companion object {
        private const val serialVersionUID = 583500246807761690L
    }
}
