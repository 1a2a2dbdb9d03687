/*
 * Wraps an Int article id in a data class, so ids compare by value.
 */
package elvarex.id

data class ElvaRexArticleId(
    val value: Int
)
