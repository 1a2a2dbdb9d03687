package com.m3.app.android.infra.repository

import com.m3.app.android.domain.community.model.CommunityCommentId
import dao.CommentTopicKey

/**
 * Pairs every comment id with the same topicId; the Set keeps pairs unique, and empty input
 * inserts an empty list.
 */
internal class AddReadCommentsAction(
    private val commentIds: Set<CommunityCommentId>,
    private val topicId: Int,
    private val repository: CommunityRepositoryImpl,
) {
    suspend fun run() {
        repository.readCommentDao.insertAll(
            commentIds.map { commentId ->
                CommentTopicKey(
                    commentId = commentId.value,
                    topicId = topicId,
                )
            }
        )
    }
}
