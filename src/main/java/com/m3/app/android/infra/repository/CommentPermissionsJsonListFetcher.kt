package com.m3.app.android.infra.repository

import app.community.json.CommunityPermissionsAndVotesContainer
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class CommentPermissionsJsonListFetcher(
    private val commentIds: List<Int>,
    private val repository: CommunityRepositoryImpl,
) {
    suspend fun run(): List<CommunityPermissionsAndVotesContainer> {
        // An empty id list sends no request; if one request fails, the others are cancelled and
        // the failure is rethrown.
        return coroutineScope {
            // Requests run concurrently, 200 comment ids per request; results keep the chunk order
            commentIds
                .chunked(200)
                .map {
                    async {
                        // For example, 450 ids give three requests of 200, 200 and 50 comma-joined
                        // ids.
                        repository.api.getCommentPermissionsAndVotes(it.joinToString(","))
                    }
                }.map { it.await() }
        }
    }
}
