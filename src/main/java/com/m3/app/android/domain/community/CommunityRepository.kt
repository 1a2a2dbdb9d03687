/*
 * Declares the community data operations behind CommunityActionCreator and CommunityStore. Network
 * calls return Result; the action creator turns each Failure into an ErrorOccurred action with a
 * screen location, except the view logs, whose failures are only logged.
 */
package com.m3.app.android.domain.community

import android.graphics.Bitmap
import app.community.ui.CommentsAndNewsArticle
import app.community.ui.CommunityAdditionalListItems
import app.community.ui.CommunityMyPageItem
import app.community.ui.CommunityPostReplyItem
import app.community.ui.CommunityPostTopicItem
import app.community.ui.CommunitySearchResult
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityCommentPermission
import com.m3.app.android.domain.community.model.CommunityCommentVote
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.community.model.ComplaintReportReason

interface CommunityRepository {
    suspend fun postReplyToComment(commentId: Int, nickname: Nickname, body: String, images: List<Bitmap>, isAutoPaging: Boolean): Result<Unit>
    suspend fun postReplyToNewsArticle(newsArticleId: Int, nickname: Nickname, body: String, isAutoPaging: Boolean): Result<Unit>
    /**
     * CommunityStore passes the whole list after each full load or appended page, so the cache
     * follows its categories state.
     */
    suspend fun updateCategoriesCache(categories: List<CommunityCategory>)
    suspend fun clearCategoriesCache()
    suspend fun getAllCategories(): Result<List<CommunityCategory>>
    /**
     * Null means nothing is saved; CommunityStore then keeps its current list.
     */
    suspend fun getAllCategoriesCache(): List<CommunityCategory>?
    suspend fun getPostTopicItem(): Result<CommunityPostTopicItem>
    /**
     * CommunityActionCreator never calls this with an empty set.
     */
    suspend fun sendCommentViewLog(commentIds: Set<CommunityCommentId>): Result<Unit>
    suspend fun addReadComments(topicId: Int, commentIds: Set<CommunityCommentId>)
    suspend fun clearReadComments()
    /**
     * page starts at 1; the result's nextPageNum gives the next call's page, and a false
     * readableMore stops further calls.
     */
    suspend fun search(keyword: String, page: Int, pageSize: Int): Result<CommunitySearchResult>
    suspend fun reportInappropriateComment(commentId: Int, reason: ComplaintReportReason, body: String): Result<Unit>
    /**
     * The caller drops a failure here instead of reporting it.
     */
    suspend fun getHighlightTopics(topicId: Int): Result<List<CommunityHighlightTopic>>
    suspend fun getPostReplyItem(commentId: Int): Result<CommunityPostReplyItem>
    suspend fun deleteComment(commentId: Int): Result<Unit>
    suspend fun blockUser(commentId: Int): Result<Unit>
    /**
     * The returned id is emitted on CommunityStore's onSuccessEvent.
     */
    suspend fun postTopic(
        categoryId: CommunityCategoryId,
        nickname: Nickname,
        title: String,
        content: String,
        images: List<Bitmap>,
        isTwitter: Boolean,
        campaignId: CommunityPostCampaignId?,
    ): Result<CommunityTopicId>
    suspend fun unblockUser(userId: Int): Result<Unit>
    suspend fun getMyPageItem(): Result<CommunityMyPageItem>
    suspend fun getTopic(topicId: Int): Result<CommunityTopic>
    /**
     * CommunityActionCreator calls this with page 1 and pageSize 500 to load a topic's comment
     * list.
     */
    suspend fun getCommentsAndNewsArticle(topicId: Int, page: Int, pageSize: Int): Result<CommentsAndNewsArticle>
    suspend fun getCommentVoteAndPermission(commentId: Int): Result<Pair<CommunityCommentVote, CommunityCommentPermission>>
    suspend fun sendNewsArticleViewLog(id: Int): Result<Unit>
    /**
     * When this, disagreeComment, blockUser or deleteComment succeeds, the caller reloads the
     * topic's comments.
     */
    suspend fun agreeComment(commentId: Int): Result<Unit>
    suspend fun disagreeComment(commentId: Int): Result<Unit>
    /**
     * page is the category's nextPageNum and pageSize is 20; CommunityStore appends the items and
     * adds one to nextPageNum.
     */
    suspend fun getAdditionalListItems(categoryId: CommunityCategoryId, page: Int, pageSize: Int): Result<CommunityAdditionalListItems>
    suspend fun getReadCommentsCount(topicId: Int): Int
}
