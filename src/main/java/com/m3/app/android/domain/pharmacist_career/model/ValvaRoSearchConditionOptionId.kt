/*
 * Wraps an Int in its own type so that other Int ids cannot be passed in its place by mistake.
 */
package com.m3.app.android.domain.pharmacist_career.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoSearchConditionOptionId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -4540L
    }
}
