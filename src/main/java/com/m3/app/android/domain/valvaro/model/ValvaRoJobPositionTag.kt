/*
 * Job position tag limited to two serializable cases: an unspecified singleton or one holding a
 * string value.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ValvaRoJobPositionTag {
    @Serializable
    object UnspecifiedJobPositionTag : ValvaRoJobPositionTag()

    @Serializable
    data class OtherJobPositionTag(
        val value: String,
    ) : ValvaRoJobPositionTag()
}
