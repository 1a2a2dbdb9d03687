package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Nickname

/**
 * Storage and network calls for lounge data. The fetch and action calls return Any?, so callers
 * must know each concrete result type.
 */
interface LoungeDataSource {
    /**
     * Null means nothing is cached, which differs from an empty list; loadInitialLounges leaves
     * state untouched on null.
     */
    suspend fun loadLounges(): List<*>?
    suspend fun saveLounges(lounges: List<*>)
    /**
     * Called first on logout, before in-memory state is reset.
     */
    suspend fun clearCache()
    suspend fun fetchTopics(): Any?
    suspend fun fetchGroups(): Any?
    suspend fun fetchMemberPage(offset: Int, limit: Int): Any?
    suspend fun fetchRecommendations(): Any?
    suspend fun fetchInvitations(): Any?
    suspend fun fetchGroupDetail(groupId: String): Any?
    suspend fun searchGroups(query: String, offset: Int, limit: Int): Any?
    suspend fun fetchCategories(): Any?
    suspend fun fetchGroupMembers(groupId: String, offset: Int): Any?
    suspend fun fetchMyGroups(): Any?
    suspend fun searchMembers(query: String, offset: Int, limit: Int): Any?
    suspend fun fetchBlockedUsers(): Any?
    suspend fun blockUser(nickname: Nickname): Any?
    suspend fun fetchFavorites(): Any?
    suspend fun fetchHistory(): Any?
    suspend fun fetchSummary(offset: Int, limit: Int): Any?
    suspend fun joinGroup(groupId: String): Any?
    suspend fun fetchUnread(): Any?
    suspend fun leaveGroup(groupId: String): Any?
    suspend fun postMessage(groupId: String, message: String): Any?
    suspend fun deleteGroup(groupId: String): Any?
}
