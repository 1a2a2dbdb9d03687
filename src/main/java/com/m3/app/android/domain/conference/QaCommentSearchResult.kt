/*
 * Pairs a matched Q&A comment and its topic with highlighted title, body and nickname text.
 */
package com.m3.app.android.domain.conference

import com.m3.app.android.model.conference.QaComment
import java.io.Serializable

data class QaCommentSearchResult(
    val highlightedTitle: String,
    val highlightedBody: String,
    val highlightedNickname: String,
    val comment: QaComment,
    val topic: QaTopic,
):Serializable
