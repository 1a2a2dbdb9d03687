/*
 * Bundles comments with a total count that is stored apart from the list's size.
 */
package app.braviro

import com.m3.app.android.domain.conference.model.ConferenceCommentId

data class BraviRoConferenceItem(
    val commentId: ConferenceCommentId,
    val totalCommentCount: Int,
    val comments: ArrayList<BraviRoConferenceComment>
)
