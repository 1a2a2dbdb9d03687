package app.lounge

import java.util.ArrayList

/**
 * Same shape as latest topics; a null nextOffset is the last-page marker.
 */
data class LoungeRecommendedCategoryItem(
    val topics: ArrayList<LoungeTopic>,
    val nextOffset: Int?
)
