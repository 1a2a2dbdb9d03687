/*
 * Pairs latest lounge topics with a nullable next offset for paging.
 */
package app.lounge


data class LoungeLatestTopicsCategoryItem(
    val topics: List<LoungeTopic>,
    val nextOffset: Int?
)
