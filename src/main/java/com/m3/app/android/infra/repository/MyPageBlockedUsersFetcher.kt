package com.m3.app.android.infra.repository

internal class MyPageBlockedUsersFetcher(
    private val repository: CommunityRepositoryImpl,
) {
    /**
     * Returns the api result unchanged, with no caching or mapping here.
     */
    suspend fun run() = repository.api.getBlockedUsers()
}
