/*
 * Typed Int wrapper for job-position ids, kept distinct from other Int ids at compile time.
 */
package com.m3.app.android.domain.valvaro.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoJobPositionId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -4185043L
    }
}
