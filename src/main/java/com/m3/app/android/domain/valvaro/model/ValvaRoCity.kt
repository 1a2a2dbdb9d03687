/*
 * Pairs a city ID with its display name in a data class that can be serialized both ways.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

/** 薬剤師求人に使える市区町村。 */
@Serializable
data class ValvaRoCity(
    val id: ValvaRoCityId,
    val name: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -10884L
    }
}
