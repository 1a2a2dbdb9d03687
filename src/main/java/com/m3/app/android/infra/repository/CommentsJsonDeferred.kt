package com.m3.app.android.infra.repository

/**
 * Passes paging values straight to the API unchanged, so any bounds on page or pageSize come from
 * the API.
 */
internal suspend fun ConferenceRepositoryImpl.commentsJsonDeferred(
    topicId: Int,
    page: Int,
    pageSize: Int,
) = api.getComments(topicId = topicId, page = page, pageSize = pageSize)
