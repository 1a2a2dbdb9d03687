/*
 * Three vote tallies for a comment, each zero by default, compared and hashed by value.
 */
package com.m3.app.android.model.community

import java.io.Serializable

data class CommentVotes(
    val recommendationCount: Int = 0,
    val oppositionCount: Int = 0,
    val complaintCount: Int = 0
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommentVotes
                && recommendationCount == other.recommendationCount
                && oppositionCount == other.oppositionCount
                && complaintCount == other.complaintCount)
    }

    /**
     * Folds the three counts with 31 in order. For counts 2, 1 and 0 the hash is (2*31+1)*31+0 =
     * 1953.
     */
    override fun hashCode(): Int {
        var result = recommendationCount
        result = 31 * result + oppositionCount
        result = 31 * result + complaintCount
        return result
    }

    override fun toString(): String {
        return "CommentVotes(" +
                "recommendationCount=$recommendationCount, " +
                "oppositionCount=$oppositionCount, " +
                "complaintCount=$complaintCount" +
                ")"
    }
}
