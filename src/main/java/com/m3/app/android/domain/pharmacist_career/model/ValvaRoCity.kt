/*
 * Pairs a typed city id with a name, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoCity(
    val id: ValvaRoCityId,
    val name: String
) : java.io.Serializable {
    private companion object {
        private const val serialVersionUID = -10884L
    }
}
