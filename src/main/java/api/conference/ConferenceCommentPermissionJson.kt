/*
 * Serializable record pairing a comment id with five boolean flags: recommend, complain, abuse
 * report, reply and delete.
 */
package api.conference

import kotlinx.serialization.Serializable

@Serializable
internal data class ConferenceCommentPermissionJson(
    val commentId: Int,
    val recommendOk: Boolean,
    val complainOk: Boolean,
    val abuseReportOk: Boolean,
    val replyOk: Boolean,
    val deleteOk: Boolean
)
