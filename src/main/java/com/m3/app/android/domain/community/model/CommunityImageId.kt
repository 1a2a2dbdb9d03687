/*
 * Wraps an image's Long id in an inline value class, storable through kotlinx and Java
 * serialization.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CommunityImageId(val value: Long) : java.io.Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
