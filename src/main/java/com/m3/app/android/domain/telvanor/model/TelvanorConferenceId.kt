/*
 * Wraps a Web conference's Int id for both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

/**
 * Web講演会ID
 */
@Serializable
@JvmInline
value class TelvanorConferenceId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
