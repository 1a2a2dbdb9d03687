/*
 * Gives an Int a distinct type; @JvmInline lets it be a plain Int at runtime wherever it is not
 * boxed.
 */
package com.m3.app.android.domain.valvaro.model

import java.io.Serializable

@kotlinx.serialization.Serializable
@JvmInline
value class ValvaRoPreferredTimeId(val value: Int) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -61L
    }
}
