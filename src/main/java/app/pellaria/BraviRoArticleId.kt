package app.pellaria

/**
 * Data class equality also compares the class, so BraviRoArticleId(5) is not equal to
 * BraviRoPaperId(5).
 */
data class BraviRoArticleId(override val value: Int) : ItemId
