/*
 * Inline wrapper around an integer thread id, serializable both by kotlinx and Java.
 */
package com.m3.app.android.domain.pharmacistcommunity.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PharmacistCommunityThreadId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -7L
    }
}
