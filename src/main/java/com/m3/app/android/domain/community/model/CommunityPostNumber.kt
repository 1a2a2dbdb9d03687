/*
 * Holds the number as an inline Int, which kotlinx writes as a plain number.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

/**
 * コメントの投稿番号（トピック内の通し番号）
 */
@Serializable
@JvmInline
value class CommunityPostNumber(val value: Int) : java.io.Serializable {
    companion object {
        /**
         * Java deserialization checks this value against the one the data was written with.
         */
        private const val serialVersionUID: Long = 1
    }
}
