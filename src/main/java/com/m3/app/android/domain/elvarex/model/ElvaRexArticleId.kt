/*
 * Wraps an Int article id for both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.elvarex.model

import java.io.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@kotlinx.serialization.Serializable
value class ElvaRexArticleId(val value: Int) : Serializable {
    companion object {
        /**
         * Set explicitly, so Java serialization does not compute one.
         */
        private const val serialVersionUID: Long = -4789L
    }
}
