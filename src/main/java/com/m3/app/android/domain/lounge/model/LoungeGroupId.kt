/*
 * Wraps a group's String id as an inline value class that is serializable by both kotlinx and
 * java.io.
 */
package com.m3.app.android.domain.lounge.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class LoungeGroupId(
    val value: String
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 5423431961896413094L
    }
}
