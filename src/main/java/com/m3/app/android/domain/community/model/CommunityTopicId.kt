/*
 * Holds the Int inline, so kotlinx writes only the number and Java serialization accepts it.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

/**
 * コミュニティトピックID
 */
@Serializable
@JvmInline
value class CommunityTopicId(val value: Int) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
