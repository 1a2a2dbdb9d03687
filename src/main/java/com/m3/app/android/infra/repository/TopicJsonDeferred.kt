package com.m3.app.android.infra.repository

/**
 * Fetches one topic by id, suspending until the API call returns or throws.
 */
internal suspend fun ConferenceRepositoryImpl.topicJsonDeferred(topicId: Int) =
    api.getTopic(topicId)
