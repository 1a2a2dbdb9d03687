/*
 * Wraps an Int job type id as an inline value class that supports both serialization mechanisms.
 */
package com.m3.app.android.domain.pharmacist_career.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
@JvmInline
value class ValvaRoJobTypeId(
    val value: Int
) : Serializable {
    /**
     * Java serialization uses the boxed form, so it needs a fixed UID.
     */
    companion object {
        private const val serialVersionUID: Long = -36
    }
}
