/*
 * Carries one conference comment's id together with its title and body.
 */
package app.braviro

import com.m3.app.android.domain.conference.model.ConferenceCommentId

data class BraviRoConferenceComment(
    val id: ConferenceCommentId,
    val title: String,
    val body: String
)
