package com.m3.app.android.infra.repository

/**
 * Fetches the disease list from the conference API.
 */
internal suspend fun ConferenceRepositoryImpl.diseasesJsonDeferred() = conferenceApi.getDiseases()
