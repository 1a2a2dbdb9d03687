/*
 * Wraps a tag's String id as an inline value class serializable by both kotlinx and java.io.
 */
package com.m3.app.android.domain.lounge.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class LoungeGroupTagId(
    val value: String
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -848838414367314045L
    }
}
