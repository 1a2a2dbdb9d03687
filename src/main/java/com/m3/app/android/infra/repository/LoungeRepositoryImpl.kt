/*
 * Implements the lounge data source on top of two remote APIs and a local preferences DataStore.
 * Every remote read goes through its own keyed store built with createCache: the store's lambda
 * calls the lounge or community API and maps the response into domain items, and the public method
 * only builds a key, calls get and wraps the value or the failure in Result. Paged sections work
 * out the next offset from the page's readableMore flag. Writes call the API directly, and
 * registerNickname and agreeTermsOfService then clear the one cached entry their change affects.
 * The category list can also be saved as JSON, read back or deleted in the DataStore.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.CommunityApi
import app.api.LoungeApi
import app.core.createCache
import app.core.toAppException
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
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.LoungeDataSource
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.domain.lounge.model.LoungeGroupTagId
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import com.m3.app.android.infra.local.CacheStorage
import lounge.json.LoungeGroupTagMasterJson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * communityService is used only for the nickname list, loungeService for every other remote call,
 * and cacheStorage only for the saved category list.
 */
internal class LoungeRepositoryImpl(
    private val communityService: CommunityApi,
    private val loungeService: LoungeApi,
    private val cacheStorage: CacheStorage,
) : LoungeDataSource {

    /**
     * Key for the two paged topic stores; as a data class it compares by value, so two requests
     * with the same offset and limit form the same key.
     */
    data class OffsetAndLimit(
        val offset: Int,
        val limit: Int
    )

    /**
     * Key for the extra group topic pages; the group id, offset and limit all take part in
     * equality, so each page of each group is keyed on its own.
     */
    data class GetAdditionalGroupItemParams(
        val groupId: LoungeGroupId,
        val offset: Int,
        val limit: Int
    )

    /**
     * Key for one page of the groups under one tag.
     */
    data class GetGroupListItemParams(
        val groupTagId: LoungeGroupTagId,
        val offset: Int,
        val limit: Int
    )

    /**
     * Key for group detail; it carries no offset, and the value held in limit also becomes the
     * next offset when more topics remain.
     */
    data class GetGroupItemParams(
        val groupId: LoungeGroupId,
        val limit: Int
    )

    /**
     * トピックカテゴリ
     */
    private val getAllCategoriesStore by
        createCache { _: Unit -> loungeService.fetchAll().map { it.toLoungeCategory() } }

    /**
     * おすすめトピック
     */
    private val getTopTopicsStore by
    createCache { _: Unit -> loungeService.fetchAppTopTopics().map { it.toLoungeTopic() } }

    /**
     * オススメのおすすめラウンジセクション
     */
    private val getRecommendedCategoryItemStore by
    createCache { params: OffsetAndLimit ->
        val page = loungeService.fetchLatestTopics(params.offset, params.limit)
        // Only the page's contents are mapped; the page object itself is not kept in the item.
        val topics = page.contents.map { it.toLoungeTopic() }
        // Next offset is the start of the following page, or null when the server reports nothing
        // more, e.g. offset 0 and limit 20 with readableMore true gives 20, with false gives null.
        val offset = if (page.readableMore) params.offset + params.limit else null
        LoungeRecommendedCategoryItem(topics = topics, nextOffset = offset)
    }

    /**
     * マイグループセクション
     */
    private val getMyGroupsCategoryItemStore by
    createCache { _: Unit ->
        val myGroups = loungeService.fetchMyGroups()
        // Groups the user owns and groups the user has joined come from one response and are
        // mapped into two separate lists.
        LoungeMyGroupsCategoryItem(
            managedGroups = myGroups.own.map { it.toLoungeGroup() },
            joinedGroups = myGroups.join.map { it.toLoungeGroup() }
        )
    }

    /**
     * ピックアップ最新トピック セクション
     */
    private val getLatestTopicsCategoryItemStore by
    createCache { params: OffsetAndLimit ->
        val page = loungeService.fetchJoiningGroupLatestTopics(params.offset, params.limit)
        val topics = page.contents.map { it.toLoungeTopic() }
        // Same paging rule as the recommended section: offset 40 and limit 20 with more to read
        // gives 60.
        val offset = if (page.readableMore) params.offset + params.limit else null
        LoungeLatestTopicsCategoryItem(topics = topics, nextOffset = offset)
    }

    /**
     * グループ一覧セクション
     */
    private val getGroupsCategoryItemStore by
    createCache { _: Unit ->
        val tags = loungeService.fetchGroupTagMaster().map { it.toLoungeGroupTag() }
        // Only the tag master is fetched here; the groups under a tag are loaded later through the
        // group list store.
        LoungeGroupsCategoryItem(tags = tags)
    }

    /**
     * 通知セクション
     */
    private val getNotificationCategoryItemStore by
    createCache { _: Unit -> LoungeNotificationCategoryItem(loungeService.fetchNotification().url) }

    /**
     * Holds only the history URL from the response; the notification store above follows the same
     * shape.
     */
    private val getHistoryCategoryItemStore by
    createCache { _: Unit -> LoungeHistoryCategoryItem(loungeService.fetchMyHistory().url) }

    /**
     * Keyed by tag, offset and limit together, so changing any one of them leads to a separate
     * fetch.
     */
    private val getGroupListItemStore by
    createCache { params: GetGroupListItemParams ->
        val page =
            loungeService.fetchGroupList(
                groupTagId = params.groupTagId.value,
                offset = params.offset,
                limit = params.limit
            )
        val groups = page.contents.map { it.toLoungeGroup() }
        // Next offset follows the shared rule, e.g. offset 20 and limit 20 with readableMore gives
        // 40.
        val offset = if (page.readableMore) params.offset + params.limit else null
        LoungeGroupListItem(groups, offset)
    }

    /**
     * グループ詳細
     */
    private val getGroupItemStore by
    createCache { params: GetGroupItemParams ->
        val item = loungeService.fetchGroupDetail(params.groupId.value)
        // Detail response nests the group and its topics under content, while the readableMore
        // flag sits on the outer item.
        val group = item.content.group.toLoungeGroup()
        val topics = item.content.topics.map { it.toLoungeTopic() }
        // Unlike the other pages, the next offset here is just the key's limit value, not offset
        // plus limit: a key built with 10 and readableMore true yields 10.
        val offset = if (item.readableMore) params.limit else null
        LoungeGroupItem(group, topics, offset)
    }

    /**
     * 参加リクエスト詳細
     */
    private val getGroupJoinRequestItem by createCache { groupId: LoungeGroupId ->
        val joinRequest = loungeService.fetchGroupDetail(groupId.value)
        // Makes two remote calls in sequence for the same group; if either one throws, the whole
        // fetch fails and nothing is cached for that group.
        val policy = loungeService.fetchGroupRule(groupId.value)
        val group = joinRequest.content.group
        // Only the image URL and name are taken from the group detail, and the description comes
        // from the rule call.
        LoungeGroupJoinRequestItem(group.groupImageUrl, group.groupName, policy.description)
    }

    /**
     * 追加グループセクション
     */
    private val getAdditionalGroupItemStore by
    createCache { params: GetAdditionalGroupItemParams ->
        val page =
            loungeService.fetchGroupLatestTopics(
                groupId = params.groupId.value,
                offset = params.offset,
                limit = params.limit
            )
        val topics = page.contents.map { it.toLoungeTopic() }
        // Same rule again: offset 0 and limit 10 with more to read gives 10.
        val offset = if (page.readableMore) params.offset + params.limit else null
        LoungeAdditionalGroupItem(topics, offset)
    }

    /**
     * Keeps only whether the user has accepted the agreement; agreeTermsOfService clears this
     * entry after a successful accept.
     */
    private val getProfileStore by createCache { _: Unit -> LoungeProfile(loungeService.fetchMyProfile().isAcceptAgreement) }

    /**
     * Cleared by registerNickname once a nickname is saved, so the next check asks the server
     * again.
     */
    private val isNicknameRegisteredStore by
        createCache { _: Unit -> loungeService.fetchNicknameProfile().hasNicknameProfile }

    /**
     * Each name from the community service is wrapped as a Nickname with false as its second
     * argument.
     */
    private val getNicknamesStore by
        createCache { _: Unit -> communityService.getNicknames().nicknames.map { Nickname(it, false) } }

    /**
     * One cached URL per topic id.
     */
    private val getTopicUrlStore by
        createCache { topicId: LoungeTopicId ->
            loungeService.fetchTopicUrl(topicId.value).url
        }

    /**
     * Stores the whole list as one JSON string under a key built from the LoungeCategories enum
     * name, replacing any earlier value.
     */
    override suspend fun updateCategoriesCache(list: List<LoungeCategory>) {
        val key = stringPreferencesKey(CacheStorage.Key.LoungeCategories.name)
        try {
            cacheStorage.dataStore.edit { preferences ->
                preferences[key] = Json.encodeToString(list)
            }
        } catch (ex: Exception) {
            // A failed write is logged and not rethrown, so the caller returns normally whether or
            // not the list was saved.
            AppLog.broadcaster.error(ex)
        }
    }

    // categoryId is ignored; every call clears the whole category cache.
    suspend fun updateCategoriesCache(categoryId: String?) {
        clearCache()
    }

    /**
     * Returns null in three cases: nothing stored under the key, stored text that does not decode,
     * or a failure while reading the DataStore.
     */
    override suspend fun getCategoriesCache(): List<LoungeCategory>? {
        val key = stringPreferencesKey(CacheStorage.Key.LoungeCategories.name)

        return try {
            // first takes the current snapshot of the preferences and stops collecting, so the
            // call ends instead of following later changes.
            val data = cacheStorage.dataStore.data.map { preferences -> preferences[key] }.first()

            try {
                // When nothing is stored, the elvis return leaves the function with null before
                // any decoding is tried.
                Json.decodeFromString<List<LoungeCategory>?>(data ?: return null)
            } catch (ex: Exception) {
                // Decode errors are caught here, inside the outer try, so a bad JSON value is
                // logged and treated like a missing one.
                AppLog.broadcaster.error(ex)
                null
            }
        } catch (ex: Exception) {
            // Catches failures from reading the DataStore itself.
            AppLog.broadcaster.error(ex)
            null
        }
    }

    override suspend fun clearCache() {
        val key = CacheStorage.Key.LoungeCategories
        // Passes the enum constant to CacheStorage.delete, while the write and the read above
        // build a string preferences key from its name.
        cacheStorage.delete(key)
    }

    /**
     * トピックカテゴリ
     */
    override suspend fun getAllCategories(): Result<List<LoungeCategory>> {
        // Each getter below follows this shape: get on the store with the key, Success with the
        // value, or Failure with the error converted to an AppException.
        return try {
            getAllCategoriesStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown before the Throwable branch so that a cancelled coroutine
            // stops instead of coming back as a Failure.
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * 通知セクション
     */
    override suspend fun getNotificationCategoryItem(): Result<LoungeNotificationCategoryItem> {
        return try {
            getNotificationCategoryItemStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * おすすめラウンジ セクション
     */
    override suspend fun getRecommendedCategoryItem(offset: Int, limit: Int): Result<LoungeRecommendedCategoryItem> {
        return try {
            // Offset and limit go into the key unchanged; the caller passes the nextOffset of the
            // previous page to load the next one.
            getRecommendedCategoryItemStore.get(OffsetAndLimit(offset, limit)).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getNicknames(): Result<List<Nickname>> {
        return try {
            getNicknamesStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun isNicknameRegistered(): Result<Boolean> {
        return try {
            isNicknameRegisteredStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getTopicUrl(topicId: String): Result<Uri> {
        return try {
            // The raw string id is wrapped as LoungeTopicId so it matches the store's key type.
            getTopicUrlStore.get(LoungeTopicId(topicId)).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getAdditionalGroupItem(
        searchWord: String,
        offset: Int,
        limit: Int
    ): Result<LoungeAdditionalGroupItem> {
        return try {
            // searchWord is wrapped as a LoungeGroupId and sent to the group's latest topics call
            // as the group id.
            getAdditionalGroupItemStore
                .get(
                    GetAdditionalGroupItemParams(
                        LoungeGroupId(searchWord),
                        offset,
                        limit,
                    )
                )
                .let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getProfile(): Result<LoungeProfile> {
        return try {
            getProfileStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getGroupItem(
        groupId: String,
        offset: Int
    ): Result<LoungeGroupItem> {
        return try {
            // The caller's offset is passed as the limit field of the key.
            getGroupItemStore.get(GetGroupItemParams(
                LoungeGroupId(groupId),
                offset
            )).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * グループ一覧 セクション
     */
    override suspend fun getGroupsCategoryItem(): Result<LoungeGroupsCategoryItem> {
        return try {
            getGroupsCategoryItemStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getGroupListItem(
        groupTagId: String,
        offset: Int,
        limit: Int
    ): Result<LoungeGroupListItem> {
        return try {
            // The tag id string is wrapped as LoungeGroupTagId and read back through value inside
            // the store.
            getGroupListItemStore.get(
                GetGroupListItemParams(
                    LoungeGroupTagId(groupTagId),
                    offset,
                    limit,
                )).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getHistoryCategoryItem(): Result<LoungeHistoryCategoryItem> {
        return try {
            getHistoryCategoryItemStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * Nickname registration is not cached and goes straight to the server on every call; once it
     * is registered, the cached "nickname registered" answer is dropped.
     */
    override suspend fun registerNickname(nickname: Nickname): Result<Unit> {
        return try {
            try {
                // Inner try exists only to translate API errors into nickname-specific ones before
                // the outer catch wraps them in Result.
                loungeService.updateNicknameProfile(nickname.value)
            } catch (ex: Throwable) {
                throw when (val exception = ex.toAppException()) {
                    is AppException.Api.BadRequest -> {
                        // A bad request response becomes NicknameInvalid.
                        AppException.NicknameInvalid
                    }
                    is AppException.Api.Forbidden -> {
                        // A forbidden response becomes NicknameDuplication; any other error passes
                        // through as converted.
                        AppException.NicknameDuplication
                    }
                    else -> {
                        exception
                    }
                }
            }
            // Reached only when the update did not throw, so a failed registration leaves the
            // cached answer in place.
            isNicknameRegisteredStore.clear(Unit)
            Result.Success(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun agreeTermsOfService(): Result<Unit> {
        return try {
            loungeService.acceptAgreement()
            // Cleared only after the accept call succeeds; if it throws, the cached profile is
            // kept and a Failure is returned.
            getProfileStore.clear(Unit)
            Result.Success(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * マイグループ セクション
     */
    override suspend fun getMyGroupsCategoryItem(): Result<LoungeMyGroupsCategoryItem> {
        return try {
            getMyGroupsCategoryItemStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * ピックアップ最新トピック
     */
    override suspend fun getLatestTopicsCategoryItem(offset: Int, limit: Int): Result<LoungeLatestTopicsCategoryItem> {
        return try {
            // Same offset and limit handling as getRecommendedCategoryItem, on the joined groups'
            // latest topics.
            getLatestTopicsCategoryItemStore.get(OffsetAndLimit(offset, limit)).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun joinGroup(groupId: String): Result<Unit> {
        return try {
            // The raw group id string goes straight to the API, and no store is cleared after
            // joining.
            loungeService.joinGroup(groupId)
            Result.Success(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getTopTopics(): Result<List<LoungeTopic>> {
        return try {
            getTopTopicsStore.get(Unit).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun leaveGroup(groupId: String): Result<Unit> {
        return try {
            // Like joinGroup, the id is sent as given and no store is cleared.
            loungeService.leaveGroup(groupId)
            Result.Success(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun postGroupJoinRequest(groupId: String, message: String): Result<Unit> {
        return try {
            // Whatever the API call returns is dropped, and only Unit is reported on success.
            loungeService.applyForJoinGroup(groupId = groupId, description = message)
                .let { Result.Success(Unit) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    override suspend fun getGroupJoinRequestItem(groupId: String): Result<LoungeGroupJoinRequestItem> {
        return try {
            // Both remote calls in the store run only when get does not return a cached entry for
            // this group id.
            getGroupJoinRequestItem.get(LoungeGroupId(groupId)).let { Result.Success(it) }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Failure(ex.toAppException())
        }
    }

    /**
     * Maps a tag master JSON entry to the domain tag by wrapping its id and copying its name; used
     * only by the groups section store.
     */
    private fun LoungeGroupTagMasterJson.toLoungeGroupTag() =
        LoungeGroupTag(id = LoungeGroupTagId(id), name = groupTagName)
}
