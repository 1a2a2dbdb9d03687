/*
 * Wraps a comment ID's Int in a value class, so the compiler keeps it apart from plain Ints.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * コミュニティコメントID
 *
 * 型安全なコメントIDを提供。
 */
@Serializable
@JvmInline
value class CommunityCommentId(val value: Int) : JavaSerializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
