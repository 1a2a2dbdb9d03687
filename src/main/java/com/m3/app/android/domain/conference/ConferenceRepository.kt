/*
 * Declares the suspend operations that supply and change conference data: categories, topic
 * comments, search, posting, voting, replies and comment reports. Most operations return a Result,
 * while the category cache calls return plain values or nothing. ConferenceStore calls only
 * getAllCategoriesCache and updateCategoriesCache, passing the whole category list each time.
 */
package com.m3.app.android.domain.conference

import app.image.ImageFile
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.model.CommentRequest
import com.m3.app.android.domain.conference.model.ConferenceAdditionalItems
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.conference.model.TopicComments
import com.m3.app.android.domain.conference.model.VoteRequest

interface ConferenceRepository {
    suspend fun getAllCategories(): Result<List<ConferenceCategory>>
    suspend fun getPostTopicItem(): Result<VoteRequest>
    suspend fun sendCommentViewLog(ids: Set<ConferenceCommentId>): Result<Unit>
    suspend fun clearCache()
    /**
     * ConferenceStore calls this after every category change, with the full new list and not just
     * the changed entries.
     */
    suspend fun updateCategoriesCache(categories: List<ConferenceCategory>)
    /**
     * ConferenceStore treats null as nothing saved and keeps its category list empty until
     * categories are loaded.
     */
    suspend fun getAllCategoriesCache(): List<ConferenceCategory>?
    suspend fun reload()
    /**
     * Paging here is by start offset and length, unlike getCommentListItem and
     * getAdditionalListItems, which take a page number.
     */
    suspend fun search(searchWords: String, start: Int, length: Int): Result<ConferenceSearchResults>
    suspend fun getCommentListItem(topicId: Int, page: Int, length: Int): Result<TopicComments>
    suspend fun getPostReplyItem(id: Int): Result<CommentRequest>
    suspend fun reportHelpfulComment(id: Int): Result<Unit>
    suspend fun getAdditionalListItems(categoryId: ConferenceCategoryId, page: Int, length: Int): Result<ConferenceAdditionalItems>
    suspend fun postReply(topicId: Int, commentId: Int, nickname: Nickname, text: String, images: List<ImageFile>): Result<Unit>
    suspend fun postReplyToArticle(topicId: Int, nickname: Nickname, text: String): Result<Unit>
    suspend fun reportInappropriateComment(commentId: Int): Result<Unit>
    suspend fun deleteComment(commentId: Int): Result<Unit>
    suspend fun getReadCommentsCount(topicId: Int): Result<Int>
    /**
     * The ids are given as a set, so a comment id passed twice in one call counts once.
     */
    suspend fun addReadComments(topicId: Int, ids: Set<ConferenceCommentId>): Result<Unit>
    suspend fun reportComplaint(commentId: Int, reason: ConferenceAbuseType, additionalInfo: String): Result<Unit>
    suspend fun postTopic(
        nickname: Nickname,
        topic: String,
        question: String,
        images: List<ImageFile>,
        categoryId: Int,
        type: ConferenceQuestionType,
        isAnonymous: Boolean,
        themePickupId: ConferenceThemePickupId?,
    ): Result<Unit>
}
