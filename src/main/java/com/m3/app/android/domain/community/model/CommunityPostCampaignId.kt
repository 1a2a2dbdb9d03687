/*
 * Holds the Int inline, so kotlinx writes only the number and Java serialization can carry it.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

/**
 * コミュニティ投稿キャンペーンID
 */
@Serializable
@JvmInline
value class CommunityPostCampaignId(val value: Int) : java.io.Serializable {
    companion object {
        /**
         * Java deserialization rejects data written under a different value.
         */
        private const val serialVersionUID: Long = 1
    }
}
