/*
 * Holds one flag per comment action (reply, agree, disagree, mark inappropriate, delete, block),
 * and can be stored by both kotlinx and Java serialization.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityCommentPermission(
    val allowsToReply: Boolean,
    val allowsToAgree: Boolean,
    val allowsToDisagree: Boolean,
    val allowsToInappropriate: Boolean,
    val allowsToDelete: Boolean,
    val allowsToBlock: Boolean
) : java.io.Serializable {

    companion object {
        /**
         * Java deserialization rejects a stream whose stored version differs.
         */
        private const val serialVersionUID = -35L
    }
}
