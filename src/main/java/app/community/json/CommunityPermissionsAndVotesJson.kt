/*
 * Ties one comment, keyed by its Int commentId, to its permission flags and its vote data, which
 * are decoded as nested JSON objects.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityPermissionsAndVotesJson")
data class CommunityPermissionsAndVotesJson(
    val commentId: Int,
    val permissions: CommunityPermissionsJson,
    val votes: CommunityVotesJson
)
