/*
 * Pairs recommended lounge topics with a nullable next offset for paging.
 */
package app.lounge


data class LoungeRecommendedCategoryItem(
    val topics: List<LoungeTopic>,
    val nextOffset: Int?
)
