/*
 * Typed Int wrapper for job-type ids.
 */
package com.m3.app.android.domain.valvaro.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ValvaRoJobTypeId(val value: Int) : java.io.Serializable {
    companion object {
        /**
         * Fixed Java serialization version; changing it breaks reading earlier serialized values.
         */
        private const val serialVersionUID = -36L
    }
}
