/*
 * Gathers the conference feature's actions under one sealed class, so a `when` over
 * ConferenceAction can be exhaustive. Actions with data are data classes, and those without are
 * data objects, so each compares by value or by identity. Several actions carry the category or
 * topic they concern, so a reducer can change only that entry. A failure carries an ErrorPlace
 * that names its screen.
 */
package com.m3.app.android.domain.conference

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.model.CommentRequest
import com.m3.app.android.domain.conference.model.ConferenceAdditionalItems
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.conference.model.TopicComments
import com.m3.app.android.domain.conference.model.VoteRequest

/**
 * What ConferenceActionCreator dispatches and ConferenceStore applies.
 */
sealed class ConferenceAction : Action {
    data class CategoriesLoaded(val categories: List<ConferenceCategory>) : ConferenceAction()
    /**
     * `page` is the number of the page this batch belongs to, and `result.hasNext` says whether
     * another page may follow.
     */
    data class CategoryTopicsLoaded(
        val categoryId: ConferenceCategoryId,
        val page: Int,
        val result: ConferenceAdditionalItems,
    ) : ConferenceAction()
    /**
     * `readCount` is how many comments were read, not the unread total.
     * ConferenceListItem.withUnreadCount turns it into one: 12 comments with 5 read gives 7, and 3
     * comments with 5 read gives 0, not -2.
     */
    data class TopicUnreadCountChanged(val topicId: ConferenceTopicId, val readCount: Int) : ConferenceAction()
    data class TopicLoaded(val topicId: ConferenceTopicId, val topic: TopicComments) : ConferenceAction()
    /**
     * Holds one further page of a topic's comments with its page number and `hasMore`, the same
     * pair that TopicComments keeps as its `page` and `hasMore`.
     */
    data class CommentsAppended(
        val topicId: ConferenceTopicId,
        val page: Int,
        val comments: List<ConferenceComment>,
        val hasMore: Boolean,
    ) : ConferenceAction()
    data class CommentLiked(val topicId: ConferenceTopicId, val commentId: ConferenceCommentId) : ConferenceAction()
    data class CommentUnliked(val topicId: ConferenceTopicId, val commentId: ConferenceCommentId) : ConferenceAction()
    data class CommentDeleted(val topicId: ConferenceTopicId, val commentId: ConferenceCommentId) : ConferenceAction()
    data class CommentReported(val commentId: ConferenceCommentId) : ConferenceAction()
    /**
     * `page` is the page these results were loaded for, kept apart from the `nextPageNum` inside
     * `results`.
     */
    data class SearchResultsLoaded(val results: ConferenceSearchResults, val page: Int) : ConferenceAction()
    data object SearchCleared : ConferenceAction()
    data class VoteRequested(val request: VoteRequest) : ConferenceAction()
    data class CommentRequested(val request: CommentRequest) : ConferenceAction()
    data object PostCompleted : ConferenceAction()
    data object Reload : ConferenceAction()
    data class ErrorOccurred(val error: AppException, val source: ErrorPlace) : ConferenceAction()

    /** The screen a failure belongs to; ConferenceStore routes each to its own error flow. */
    enum class ErrorPlace {
        List,
        CommentList,
        ReportComplaint,
        Search,
        PostTopic,
        PostReply,
    }
}
