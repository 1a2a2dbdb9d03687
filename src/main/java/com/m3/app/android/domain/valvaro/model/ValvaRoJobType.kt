/*
 * Job type as an id and name, serializable by kotlinx.serialization and Java.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoJobType(
    val id: ValvaRoJobTypeId,
    val name: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -74L
    }
}
