package app.onepointdetail.model

/**
 * How many of all one-point details the user has read.
 */
data class OnePointDetailReadStatus(
    val readCount: Int,
    val totalCount: Int,
)
