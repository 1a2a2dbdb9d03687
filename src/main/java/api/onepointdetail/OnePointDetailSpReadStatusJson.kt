/*
 * Holds read, total and unread counts, decoded with kotlinx.serialization.
 */
package api.onepointdetail

import kotlinx.serialization.Serializable

@Serializable
data class OnePointDetailSpReadStatusJson(
    val opdReadCount: Int,
    val opdTotalCount: Int,
    val opdUnreadCount: Int,
)
