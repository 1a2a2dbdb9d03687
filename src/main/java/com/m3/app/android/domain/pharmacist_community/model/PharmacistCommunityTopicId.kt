/*
 * Wraps an Int topic id as an inline value class that supports both kotlinx and Java
 * serialization.
 */
package com.m3.app.android.domain.pharmacist_community.model

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class PharmacistCommunityTopicId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -7L
    }
}
