/*
 * Holds ten integer counts: posted messages, recommendations, oppositions, and complaints split by
 * kind. It is an immutable Serializable value with hand-written value equality. equals, hashCode
 * and toString all walk the fields in constructor order. Two summaries with the same counts
 * therefore compare equal and hash alike.
 */
package com.m3.app.android.model.community

import java.io.Serializable

class ActivitySummary(
    val postedMessagesCount: Int,
    val recommendedCount: Int,
    val oppositionsAndComplaintsCount: Int,
    val opposedCount: Int,
    val defamationComplaintsCount: Int,
    val privacyComplaintsCount: Int,
    val illegalComplaintsCount: Int,
    val immoralComplaintsCount: Int,
    val vandalComplaintsCount: Int,
    val otherComplaintsCount: Int
) : Serializable {
    /**
     * The identity check comes first. Otherwise all ten counts must match, and null or any object
     * that is not an ActivitySummary gives false.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ActivitySummary
                && postedMessagesCount == other.postedMessagesCount
                && recommendedCount == other.recommendedCount
                && oppositionsAndComplaintsCount == other.oppositionsAndComplaintsCount
                && opposedCount == other.opposedCount
                && defamationComplaintsCount == other.defamationComplaintsCount
                && privacyComplaintsCount == other.privacyComplaintsCount
                && illegalComplaintsCount == other.illegalComplaintsCount
                && immoralComplaintsCount == other.immoralComplaintsCount
                && vandalComplaintsCount == other.vandalComplaintsCount
                && otherComplaintsCount == other.otherComplaintsCount)
    }

    /**
     * Folds the counts in constructor order with the multiplier 31, so reordering the fields
     * changes the hashes. Int overflow wraps silently, which does not matter for a hash. Example:
     * if the first two counts are 1 and 2 and the rest are 0, result goes from 1 to 31*1+2 = 33,
     * then is multiplied by 31 once for each remaining zero count.
     */
    override fun hashCode(): Int {
        var result = postedMessagesCount
        result = 31 * result + recommendedCount
        result = 31 * result + oppositionsAndComplaintsCount
        result = 31 * result + opposedCount
        result = 31 * result + defamationComplaintsCount
        result = 31 * result + privacyComplaintsCount
        result = 31 * result + illegalComplaintsCount
        result = 31 * result + immoralComplaintsCount
        result = 31 * result + vandalComplaintsCount
        result = 31 * result + otherComplaintsCount
        return result
    }

    /**
     * Lists every count by name in constructor order, in the same format a data class would
     * produce.
     */
    override fun toString(): String {
        return "ActivitySummary(" +
                "postedMessagesCount=$postedMessagesCount, " +
                "recommendedCount=$recommendedCount, " +
                "oppositionsAndComplaintsCount=$oppositionsAndComplaintsCount, " +
                "opposedCount=$opposedCount, " +
                "defamationComplaintsCount=$defamationComplaintsCount, " +
                "privacyComplaintsCount=$privacyComplaintsCount, " +
                "illegalComplaintsCount=$illegalComplaintsCount, " +
                "immoralComplaintsCount=$immoralComplaintsCount, " +
                "vandalComplaintsCount=$vandalComplaintsCount, " +
                "otherComplaintsCount=$otherComplaintsCount" +
                ")"
    }
}
