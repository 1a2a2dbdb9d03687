/*
 * Wraps an Int city ID in an inline class that both kotlinx.serialization and Java serialization
 * can handle.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

/** 薬剤師求人に使える市区町村 ID。 */
@Serializable
@JvmInline
value class ValvaRoCityId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -2265544L
    }
}
