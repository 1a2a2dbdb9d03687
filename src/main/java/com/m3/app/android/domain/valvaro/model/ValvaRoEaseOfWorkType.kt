/*
 * Pairs an ease-of-work type ID with its name; data-class equality compares both fields, and both
 * serialization forms apply.
 */
package com.m3.app.android.domain.valvaro.model

import kotlinx.serialization.Serializable

/**
 * 薬剤師求人に使える働きやすさタイプ。
 */
@Serializable
data class ValvaRoEaseOfWorkType(
    val id: ValvaRoEaseOfWorkTypeId,
    val name: String,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -106L
    }
}
