/*
 * Serializable record pairing a search condition with a nullable pscId.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
data class ValvaRoSearchConditionHistory(
    val pscId: ValvaRoPscId?,
    val searchCondition: ValvaRoSearchCondition,
)
