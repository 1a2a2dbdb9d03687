/*
 * Holds community activity counts, from posted messages to complaints of each kind, as a
 * kotlinx.serialization JSON model.
 */
package app.community.json

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all ten counts are present.
 */
@Serializable
data class CommunityActivitySummaryJson(
    val postedMessagesCount: Int,
    val recommendedCount: Int,
    val oppositionsAndComplaintsCount: Int,
    val opposedCount: Int,
    val defamationComplaintsCount: Int,
    val privacyComplaintsCount: Int,
    val illegalComplaintsCount: Int,
    val immoralComplaintsCount: Int,
    val vandalComplaintsCount: Int,
    val otherComplaintsCount: Int,
)
