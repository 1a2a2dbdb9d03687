/*
 * Wraps an Int id as a value class that both serialization mechanisms accept.
 */
package com.m3.app.android.domain.onepointdetail.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class OnePointDetailEDetailId(val value: Int) : java.io.Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized forms compatible.
         */
        private const val serialVersionUID: Long = -106L
    }
}
