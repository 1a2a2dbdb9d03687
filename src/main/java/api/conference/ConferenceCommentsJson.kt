/*
 * Serializable wrapper that holds a list of ConferenceCommentJson records in its comments field.
 */
package api.conference

import kotlinx.serialization.Serializable

@Serializable
internal data class ConferenceCommentsJson(
    val comments: List<ConferenceCommentJson>
)
