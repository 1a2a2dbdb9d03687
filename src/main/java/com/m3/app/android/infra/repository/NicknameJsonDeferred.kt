package com.m3.app.android.infra.repository

/**
 * Fetches nicknames through the community API, not the conference API.
 */
internal suspend fun ConferenceRepositoryImpl.nicknameJsonDeferred() = communityApi.getNicknames()
