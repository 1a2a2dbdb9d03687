/*
 * Int-wrapping content id, serializable through both kotlinx.serialization and Java serialization.
 */
package com.m3.app.android.domain.m3tv.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class M3TvContentId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = -5293L
    }
}
