/*
 * Wraps an Int in its own type that both kotlinx.serialization and java.io.Serializable can
 * serialize.
 */
package com.m3.app.android.domain.valvaro.model

import java.io.Serializable

@kotlinx.serialization.Serializable
@JvmInline
value class ValvaRoPrefectureId(val value: Int) : Serializable {
    companion object {
        private const val serialVersionUID = -29159L
    }
}
