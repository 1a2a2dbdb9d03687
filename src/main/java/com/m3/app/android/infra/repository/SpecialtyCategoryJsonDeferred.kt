package com.m3.app.android.infra.repository

/**
 * Fetches specialty categories from the conference API.
 */
internal suspend fun ConferenceRepositoryImpl.specialtyCategoryJsonDeferred() = conferenceApi.getSpecialtyCategory()
