/*
 * Wraps an Int writer id in a data class, so ids compare by value.
 */
package elvarex.id

data class ElvaRexWriterId(
    val value: Int
)
