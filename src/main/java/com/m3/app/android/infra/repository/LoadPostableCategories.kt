package com.m3.app.android.infra.repository

/**
 * Delegates straight to the API; the return type is whatever the API call declares.
 */
internal suspend fun CommunityRepositoryImpl.loadPostableCategories() = api.getPostableCategories()
