/*
 * Wraps an Int ease-of-work type ID in an inline class usable with both serialization forms.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

/**
 * 薬剤師求人に使える働きやすさタイプ ID。
 */
@Serializable
@JvmInline
value class ValvaRoEaseOfWorkTypeId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -13302L
    }
}
