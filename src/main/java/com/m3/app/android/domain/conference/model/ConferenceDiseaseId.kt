/*
 * Wraps a related disease's Int id; kotlinx serialization writes only the bare Int.
 */
package com.m3.app.android.domain.conference.model

import kotlinx.serialization.Serializable

/**
 * 関連疾患ID
 */
@Serializable
@JvmInline
value class ConferenceDiseaseId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
