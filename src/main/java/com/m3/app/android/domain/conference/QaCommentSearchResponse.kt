/*
 * Search result page for Q&A comments: the total hit count plus the matching results,
 * serializable.
 */
package com.m3.app.android.domain.conference

import java.io.Serializable
import search.SearchResponse

data class QaCommentSearchResponse(
    override val totalHits: Long,
    override val commentSearchResults: List<QaCommentSearchResult>,
) : SearchResponse<QaCommentSearchResult>, Serializable
