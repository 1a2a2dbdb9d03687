package com.m3.app.android.domain.community

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import android.graphics.Bitmap
import app.community.ui.CommunitySearchResult
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameId
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.community.model.ComplaintReportReason
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * Loads the community categories and further topic pages and hands each result to the
 * dispatcher as a CommunityAction. Work runs in GlobalScope, so it is not cancelled with the
 * caller.
 */
class CommunityActionCreator(
    dispatcher: Dispatcher,
    private val communityRepository: CommunityRepository,
) : DispatchingUseCase<CommunityAction>(dispatcher) {
    private val coroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getAllCategories()) {
                    is Result.Success -> CommunityAction.CategoriesLoaded(result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.List)
                },
            )
        }
    }

    /**
     * Loads the category's next topic page, 20 topics at a time; a category that cannot read more
     * makes no request.
     */
    fun openCategory(category: CommunityCategory) {
        if (!category.readableMore) return
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getAdditionalListItems(category.id, category.nextPageNum, 20)) {
                    is Result.Success -> CommunityAction.AdditionalListItemsLoaded(category.id, result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.List)
                },
            )
        }
    }

    /**
     * Loads the topic of a comment list and the topics highlighted beside it; a failure of the
     * topic is reported, the highlight topics are left out when they fail. Both are fetched at
     * once; the highlight topics are dispatched first, so the list has its top row before the
     * comments come (a scroll to a comment counts that row).
     */
    fun loadTopicDetail(topicId: CommunityTopicId) {
        coroutineScope.launch {
            val highlightTopics = async { communityRepository.getHighlightTopics(topicId.value) }
            val topic = communityRepository.getTopic(topicId.value)
            (highlightTopics.await() as? Result.Success)?.let { execute(CommunityAction.HighlightTopicsLoaded(it.value)) }
            execute(
                when (topic) {
                    is Result.Success -> CommunityAction.TopicLoaded(topic.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(topic.cause, CommunityAction.ErrorLocation.Detail)
                },
            )
        }
    }

    /** Loads the comments of a topic with its news article: always page 1, up to 500 comments, as the conference comment list does. */
    fun loadCommentList(topicId: CommunityTopicId) {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getCommentsAndNewsArticle(topicId.value, 1, COMMENT_PAGE_SIZE)) {
                    is Result.Success -> CommunityAction.CommentsLoaded(topicId, result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.Detail)
                },
            )
        }
    }

    /** Agrees with the comment, then reloads the topic's comments for the new counts. */
    fun agree(topicId: CommunityTopicId, comment: CommunityComment) =
        actOnComment(topicId) { communityRepository.agreeComment(comment.id.value) }

    /** Disagrees with the comment, then reloads the topic's comments for the new counts. */
    fun disagree(topicId: CommunityTopicId, comment: CommunityComment) =
        actOnComment(topicId) { communityRepository.disagreeComment(comment.id.value) }

    /** Blocks the comment's author, then reloads the topic's comments (theirs come back blocked). */
    fun blockUser(topicId: CommunityTopicId, comment: CommunityComment) =
        actOnComment(topicId) { communityRepository.blockUser(comment.nicknameId.value) }

    /** Deletes the user's own comment, then reloads the topic's comments. */
    fun deleteComment(topicId: CommunityTopicId, comment: CommunityComment) =
        actOnComment(topicId) { communityRepository.deleteComment(comment.id.value) }

    /** Reports the comment as inappropriate for the reason given, with the user's explanation. */
    fun reportInappropriateComment(commentId: Int, reason: ComplaintReportReason, body: String) {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.reportInappropriateComment(commentId, reason, body)) {
                    is Result.Success -> CommunityAction.ComplaintReported
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.Report)
                },
            )
        }
    }

    /** Loads the user's nickname state for the topic and whether its category takes images. */
    fun loadPostReplyItem(topicId: CommunityTopicId) {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getPostReplyItem(topicId.value)) {
                    is Result.Success -> CommunityAction.PostReplyItemLoaded(result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.PostReply)
                },
            )
        }
    }

    /** Posts a reply to a comment, with the images attached and whether replies are mailed to the user. */
    fun postReplyToComment(commentId: Int, nickname: Nickname, body: String, images: List<Bitmap>, isSubscriptionChecked: Boolean) {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.postReplyToComment(commentId, nickname, body, images, isSubscriptionChecked)) {
                    is Result.Success -> CommunityAction.ReplyPosted
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.PostReply)
                },
            )
        }
    }

    /** Posts a reply to the news article of a topic (no images), and whether replies are mailed to the user. */
    fun postReplyToNewsArticle(newsArticleId: Int, nickname: Nickname, body: String, isSubscriptionChecked: Boolean) {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.postReplyToNewsArticle(newsArticleId, nickname, body, isSubscriptionChecked)) {
                    is Result.Success -> CommunityAction.ReplyPosted
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.PostReply)
                },
            )
        }
    }

    /** Loads the user's nicknames and the categories a topic may be posted to. */
    fun updateCommunityPostTopic() {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getPostTopicItem()) {
                    is Result.Success -> CommunityAction.PostTopicItemLoaded(result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.PostTopic)
                },
            )
        }
    }

    /** Posts a topic to the category, with its images, whether replies are mailed to the user and the campaign it answers. */
    fun postTopic(
        categoryId: CommunityCategoryId,
        nickname: Nickname,
        title: String,
        body: String,
        images: List<Bitmap>,
        isSubscriptionChecked: Boolean,
        campaignId: CommunityPostCampaignId?,
    ) {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.postTopic(categoryId, nickname, title, body, images, isSubscriptionChecked, campaignId)) {
                    is Result.Success -> CommunityAction.TopicPosted(result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.PostTopic)
                },
            )
        }
    }

    /** Loads the user's activity summary and blocked users for the my page. */
    fun fetchMyPage() {
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.getMyPageItem()) {
                    is Result.Success -> CommunityAction.MyPageItemLoaded(result.value)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.MyPage)
                },
            )
        }
    }

    /**
     * Blocks the user again when [isUnblocked] (unblocked earlier on the my page), else unblocks
     * them; the list then shows the new status.
     */
    fun changeBlockStatus(userId: NicknameId, isUnblocked: Boolean) {
        coroutineScope.launch {
            val result = if (isUnblocked) communityRepository.blockUser(userId.value) else communityRepository.unblockUser(userId.value)
            execute(
                when (result) {
                    is Result.Success -> CommunityAction.BlockStatusChanged(userId, !isUnblocked)
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.BlockStatus)
                },
            )
        }
    }

    /**
     * Searches the comments for [query], 20 at a time: the first page when [previous] is null, else
     * the page after it, added to its items; a result that cannot read more makes no request.
     */
    fun search(query: String, previous: CommunitySearchResult?) {
        if (previous != null && !previous.readableMore) return
        coroutineScope.launch {
            execute(
                when (val result = communityRepository.search(query, previous?.nextPageNum ?: 1, SEARCH_PAGE_SIZE)) {
                    is Result.Success -> CommunityAction.SearchResultLoaded(
                        if (previous == null) result.value else result.value.copy(items = previous.items + result.value.items),
                    )
                    is Result.Failure -> CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.Search)
                },
            )
        }
    }

    /** Forgets the search results when the search screen is left. */
    fun clearSearchResult() {
        coroutineScope.launch { execute(CommunityAction.SearchCleared) }
    }

    /** Sends the view log of the comments shown; an empty set makes no request, a failure is only logged. */
    fun sendCommentViewLog(commentIds: Set<CommunityCommentId>) {
        if (commentIds.isEmpty()) return
        coroutineScope.launch {
            (communityRepository.sendCommentViewLog(commentIds) as? Result.Failure)?.let { AppLog.e(it.cause) }
        }
    }

    /** Sends the view log of the news article shown; a failure is only logged. */
    fun viewNewsArticle(newsArticleId: Int) {
        coroutineScope.launch {
            (communityRepository.sendNewsArticleViewLog(newsArticleId) as? Result.Failure)?.let { AppLog.e(it.cause) }
        }
    }

    private fun actOnComment(topicId: CommunityTopicId, request: suspend () -> Result<Unit>) {
        coroutineScope.launch {
            when (val result = request()) {
                is Result.Success -> loadCommentList(topicId)
                is Result.Failure -> execute(CommunityAction.ErrorOccurred(result.cause, CommunityAction.ErrorLocation.Detail))
            }
        }
    }

    private companion object {
        const val COMMENT_PAGE_SIZE = 500
        const val SEARCH_PAGE_SIZE = 20
    }
}
