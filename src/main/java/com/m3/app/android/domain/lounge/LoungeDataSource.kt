/*
 * Declares the suspend operations behind the lounge feature: a cache for the category list and
 * remote requests that return their outcome wrapped in Result. LoungeStore, the other class in
 * this document, calls only the three cache methods. It reads the cache once at startup, rewrites
 * it on every LoungesLoaded action, and clears it when a logout completes. The remaining methods
 * take offset and limit arguments where a list is paged, or a group or topic id where they act on
 * a single item.
 */
package com.m3.app.android.domain.lounge

import android.net.Uri
import app.lounge.LoungeAdditionalGroupItem
import app.lounge.LoungeGroupItem
import app.lounge.LoungeGroupJoinRequestItem
import app.lounge.LoungeGroupListItem
import app.lounge.LoungeGroupsCategoryItem
import app.lounge.LoungeHistoryCategoryItem
import app.lounge.LoungeLatestTopicsCategoryItem
import app.lounge.LoungeMyGroupsCategoryItem
import app.lounge.LoungeNotificationCategoryItem
import app.lounge.LoungeProfile
import app.lounge.LoungeRecommendedCategoryItem
import app.lounge.LoungeTopic
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.model.LoungeCategory

/**
 * Storage and network calls for lounge data.
 */
interface LoungeDataSource {
    /**
     * A null return means nothing is cached, and LoungeStore then keeps its empty initial category
     * list. A non-null list, even an empty one, replaces that list.
     */
    suspend fun getCategoriesCache(): List<LoungeCategory>?
    suspend fun updateCategoriesCache(list: List<LoungeCategory>)
    /**
     * LoungeStore calls this on logout before it resets its own flows, so a later startup has no
     * categories to read back.
     */
    suspend fun clearCache()
    suspend fun getAllCategories(): Result<List<LoungeCategory>>
    suspend fun getNotificationCategoryItem(): Result<LoungeNotificationCategoryItem>
    suspend fun getRecommendedCategoryItem(offset: Int, limit: Int): Result<LoungeRecommendedCategoryItem>
    suspend fun getNicknames(): Result<List<Nickname>>
    suspend fun isNicknameRegistered(): Result<Boolean>
    suspend fun getTopicUrl(topicId: String): Result<Uri>
    suspend fun getAdditionalGroupItem(searchWord: String, offset: Int, limit: Int): Result<LoungeAdditionalGroupItem>
    suspend fun getProfile(): Result<LoungeProfile>
    suspend fun getGroupItem(groupId: String, offset: Int): Result<LoungeGroupItem>
    suspend fun getGroupsCategoryItem(): Result<LoungeGroupsCategoryItem>
    suspend fun getGroupListItem(groupTagId: String, offset: Int, limit: Int): Result<LoungeGroupListItem>
    suspend fun getHistoryCategoryItem(): Result<LoungeHistoryCategoryItem>
    suspend fun registerNickname(nickname: Nickname): Result<Unit>
    suspend fun agreeTermsOfService(): Result<Unit>
    suspend fun getMyGroupsCategoryItem(): Result<LoungeMyGroupsCategoryItem>
    suspend fun getLatestTopicsCategoryItem(offset: Int, limit: Int): Result<LoungeLatestTopicsCategoryItem>
    suspend fun joinGroup(groupId: String): Result<Unit>
    suspend fun getTopTopics(): Result<List<LoungeTopic>>
    suspend fun leaveGroup(groupId: String): Result<Unit>
    suspend fun postGroupJoinRequest(groupId: String, message: String): Result<Unit>
    suspend fun getGroupJoinRequestItem(groupId: String): Result<LoungeGroupJoinRequestItem>
}
