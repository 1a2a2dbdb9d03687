package com.m3.app.android.domain.conference

import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.conference.model.ConferenceComplaintReason
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import java.io.Serializable

/**
 * Conference data access used by ConferenceStore; most calls return a Serializable result, while
 * loadCategories, reload, saveCategories and clearCache return nothing.
 */
interface ConferenceRepository {
    suspend fun loadCategories()
    suspend fun loadFavorites(): Serializable
    suspend fun loadTopics(): Serializable
    suspend fun searchConferences(query: String, page: Int, limit: Int): Serializable
    suspend fun loadCategoryTopics(categoryId: ConferenceCategoryId, page: Int, limit: Int): Serializable
    suspend fun loadTopicSummary(topicId: Int): Serializable
    suspend fun loadTopicPage(topicId: Int): Serializable
    suspend fun loadComments(topicId: Int, page: Int, limit: Int): Serializable
    suspend fun postComment(topicId: Int, parentId: Int, replyNickname: Nickname, message: String, images: List<String>): Serializable
    suspend fun postAnswer(topicId: Int, nickname: Nickname, message: String): Serializable
    suspend fun deleteComment(commentId: Int): Serializable
    suspend fun markRead(topicIds: Set<Int>): Serializable
    suspend fun likeComment(commentId: Int): Serializable
    suspend fun unlikeComment(commentId: Int): Serializable
    suspend fun reportComment(commentId: Int, reason: ConferenceComplaintReason, reasonDetail: String): Serializable
    /**
     * Takes one comment id together with a set of user ids, so one call can block several users.
     */
    suspend fun blockComments(commentId: Int, userIds: Set<Int>): Serializable

    suspend fun createTopic(
        nickname: Nickname,
        title: String,
        body: String,
        images: List<String>,
        categoryId: Int,
        questionType: ConferenceQuestionType,
        anonymous: Boolean,
        themePickupId: ConferenceThemePickupId?
    ): Serializable

    suspend fun reload()

    /**
     * ConferenceStore calls this after each change to its category list, so whatever is stored
     * follows the in-memory state.
     */
    suspend fun saveCategories(categories: List<ConferenceCategory>)

    suspend fun clearCache()
}
