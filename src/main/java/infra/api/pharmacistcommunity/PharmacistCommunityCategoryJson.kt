/*
 * One category with its threads, which are decoded through BoardThreadJsonListSerializer;
 * readableMore is stored exactly as decoded.
 */
package infra.api.pharmacistcommunity

import kotlinx.serialization.Serializable

@Serializable
data class PharmacistCommunityCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(BoardThreadJsonListSerializer::class)
    val threads: List<PharmacistCommunityBoardThreadJson>,
)
