/*
 * Wraps the list of per-comment permission and vote entries; the property has no default, so a
 * payload without permissionsAndVotes fails decoding.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityPermissionsAndVotesContainerJson")
data class CommunityPermissionsAndVotesContainerJson(
    val permissionsAndVotes: List<CommunityPermissionsAndVotesJson>
)
