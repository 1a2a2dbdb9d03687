/*
 * Holds a comment's agree, disagree and inappropriate tallies, storable through both kotlinx and
 * Java serialization.
 */
package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityCommentVote(
    val agreeCount: Int,
    val disagreeCount: Int,
    val inappropriateCount: Int
) : java.io.Serializable {

    companion object {
        private const val serialVersionUID = -25337L
    }
}
