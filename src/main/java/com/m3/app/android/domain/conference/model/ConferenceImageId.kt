/*
 * Wraps an Int image id, as held in ConferenceComment.imageIds, that both kotlinx.serialization
 * and Java serialization can handle.
 */
package com.m3.app.android.domain.conference.model

import kotlinx.serialization.Serializable

/**
 * 画像ID
 */
@JvmInline
@Serializable
value class ConferenceImageId(
    val value: Int,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
