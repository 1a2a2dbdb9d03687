package app.lounge

import java.util.ArrayList

/**
 * A null nextOffset is the only marker in this type for a last page.
 */
data class LoungeLatestTopicsCategoryItem(
    val topics: ArrayList<LoungeTopic>,
    val nextOffset: Int?
)
