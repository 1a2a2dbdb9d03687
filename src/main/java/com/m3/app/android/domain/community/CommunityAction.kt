package com.m3.app.android.domain.community

import app.community.ui.CommentsAndNewsArticle
import app.community.ui.CommunityAdditionalListItems
import app.community.ui.CommunityMyPageItem
import app.community.ui.CommunityPostReplyItem
import app.community.ui.CommunitySearchResult
import app.community.ui.CommunityPostTopicItem
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.NicknameId
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId

/**
 * What CommunityActionCreator dispatches and CommunityStore applies.
 */
sealed class CommunityAction : Action {
    data class CategoriesLoaded(val categories: List<CommunityCategory>) : CommunityAction()

    data class AdditionalListItemsLoaded(
        val categoryId: CommunityCategoryId,
        val additionalItems: CommunityAdditionalListItems,
    ) : CommunityAction()

    /** The topic of a comment list (title and counts). */
    data class TopicLoaded(val topic: CommunityTopic) : CommunityAction()

    /** The comments and news article of a topic. */
    data class CommentsLoaded(
        val topicId: CommunityTopicId,
        val commentsAndNewsArticle: CommentsAndNewsArticle,
    ) : CommunityAction()

    /** The topics highlighted beside a comment list. */
    data class HighlightTopicsLoaded(val topics: List<CommunityHighlightTopic>) : CommunityAction()

    /** The nickname state and image permission of the reply form of a topic. */
    data class PostReplyItemLoaded(val item: CommunityPostReplyItem) : CommunityAction()

    /** A reply was posted. */
    data object ReplyPosted : CommunityAction()

    /** The nickname state and the postable categories of the topic form. */
    data class PostTopicItemLoaded(val item: CommunityPostTopicItem) : CommunityAction()

    /** A topic was posted; the id of the new topic. */
    data class TopicPosted(val topicId: CommunityTopicId) : CommunityAction()

    /** The user's activity summary and blocked users (my page). */
    data class MyPageItemLoaded(val item: CommunityMyPageItem) : CommunityAction()

    /** A user of the my page's blocked list was blocked again or unblocked. */
    data class BlockStatusChanged(val userId: NicknameId, val isUnblocked: Boolean) : CommunityAction()

    /** The comments found for a query, with those of the pages loaded before. */
    data class SearchResultLoaded(val result: CommunitySearchResult) : CommunityAction()

    /** The search screen was left; its results are forgotten. */
    data object SearchCleared : CommunityAction()

    /** A comment was reported as inappropriate. */
    data object ComplaintReported : CommunityAction()

    data class ErrorOccurred(
        val error: AppException,
        val location: ErrorLocation,
    ) : CommunityAction()

    enum class ErrorLocation {
        List,
        Detail,
        Report,
        PostReply,
        PostTopic,
        MyPage,
        BlockStatus,
        Search,
    }
}
