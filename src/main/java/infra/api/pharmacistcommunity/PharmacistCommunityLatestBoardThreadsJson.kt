/*
 * Latest-threads response; its threads list uses the default list serializer, unlike category
 * threads.
 */
package infra.api.pharmacistcommunity

import kotlinx.serialization.Serializable

@Serializable
data class PharmacistCommunityLatestBoardThreadsJson(
    val threads: List<PharmacistCommunityBoardThreadJson>,
    val readableMore: Boolean,
)
