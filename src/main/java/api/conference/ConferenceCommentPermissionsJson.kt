/*
 * Serializable wrapper that holds a list of ConferenceCommentPermissionJson records in its
 * permissions field.
 */
package api.conference

import kotlinx.serialization.Serializable

@Serializable
internal data class ConferenceCommentPermissionsJson(
    val permissions: List<ConferenceCommentPermissionJson>
)
