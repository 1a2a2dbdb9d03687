/*
 * Wraps an integer image id so both kotlinx.serialization and Java serialization can store it.
 */
package com.m3.app.android.domain.mitaro.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class MitaRoImageId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        /**
         * Java serialization checks this number when reading a stored id back.
         */
        private const val serialVersionUID = -108L
    }
}
