/*
 * Decodes the recommendation, opposition and complaint tallies, each required.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
data class CommunityVotesJson(
    val recommendationCount: Int,
    val oppositionCount: Int,
    val complaintCount: Int,
)
