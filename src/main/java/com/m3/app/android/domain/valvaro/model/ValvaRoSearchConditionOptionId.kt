/*
 * Wraps an Int id for a search condition option; kotlinx serialization writes it as a plain Int.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ValvaRoSearchConditionOptionId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -4540L
    }
}
