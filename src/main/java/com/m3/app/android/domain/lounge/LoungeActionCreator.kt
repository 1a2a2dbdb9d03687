package com.m3.app.android.domain.lounge

import app.result.DispatchingUseCase
import app.util.convert.toAndroidUri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.LoungeAction.ErrorLocation
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeGroupTagId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Turns lounge requests into LoungeAction values and hands each one to the dispatcher through
 * execute(). The calls made from screens launch in GlobalScope, so a started fetch still
 * dispatches its result after the caller goes away.
 */
class LoungeActionCreator(
    dispatcher: Dispatcher,
    internal val dataSource: LoungeDataSource,
) : DispatchingUseCase<LoungeAction>(dispatcher) {

    private val scope = GlobalScope

    /**
     * Emits exactly one action per call: the loaded categories on success, or an error tagged with
     * the List location on failure.
     */
    internal suspend fun loadAllCategories() {
        when (val result = dataSource.getAllCategories()) {
            is Result.Success -> execute(LoungeAction.LoungesLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    /**
     * Dispatches GroupsLoaded with the groups category item; any failure is reported against the
     * List error location.
     */
    internal suspend fun loadGroupsCategoryItem() {
        when (val result = dataSource.getGroupsCategoryItem()) {
            is Result.Success -> execute(LoungeAction.GroupsLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    /**
     * Dispatches HistoryLoaded with the history category item; a failure becomes ErrorOccurred at
     * the List location, never a thrown exception.
     */
    internal suspend fun loadHistoryCategoryItem() {
        when (val result = dataSource.getHistoryCategoryItem()) {
            is Result.Success -> execute(LoungeAction.HistoryLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    internal suspend fun loadLatestTopicsCategoryItem() {
        // Always requests the first page only: 20 items starting at offset 0, with no paging beyond
        // that.
        when (val result = dataSource.getLatestTopicsCategoryItem(offset = 0, limit = 20)) {
            is Result.Success -> execute(LoungeAction.LatestTopicsLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    /**
     * Dispatches MyGroupsLoaded with the my-groups category item; any failure is reported against
     * the List error location.
     */
    internal suspend fun loadMyGroupsCategoryItem() {
        when (val result = dataSource.getMyGroupsCategoryItem()) {
            is Result.Success -> execute(LoungeAction.MyGroupsLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    /**
     * Dispatches NotificationLoaded with the notification category item; a failure becomes
     * ErrorOccurred at the List location, never a thrown exception.
     */
    internal suspend fun loadNotificationCategoryItem() {
        when (val result = dataSource.getNotificationCategoryItem()) {
            is Result.Success -> execute(LoungeAction.NotificationLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    internal suspend fun loadRecommendedCategoryItem() {
        // Fetches only the first page, offset 0 and limit 20; a failure reports ErrorOccurred
        // at the List location.
        when (val result = dataSource.getRecommendedCategoryItem(offset = 0, limit = 20)) {
            is Result.Success -> execute(LoungeAction.RecommendedLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    /**
     * トップページのトピック一覧を取得する
     */
    suspend fun loadTopTopics() {
        // A failed fetch is reported under ErrorLocation.List, so list errors stay separate from
        // topic-level errors.
        when (val result = dataSource.getTopTopics()) {
            is Result.Success -> execute(LoungeAction.TopicsLoaded(result.value))
            is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
        }
    }

    /**
     * トピックのURLを取得する
     */
    suspend fun loadTopicUrl(parameter: LoungeTopicParameter) {
        // An Id needs a fetch to resolve its URL, while a Url is converted directly with no request.
        when (parameter) {
            is LoungeTopicParameter.Id -> {
                val result = dataSource.getTopicUrl(parameter.id.value)
                if (result is Result.Success) execute(LoungeAction.TopicUrlLoaded(result.value))
                // Failure is reported under ErrorLocation.Topic, so no TopicUrlLoaded is emitted.
                if (result is Result.Failure) execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.Topic))
            }

            is LoungeTopicParameter.Url -> execute(LoungeAction.TopicUrlLoaded(parameter.url.toAndroidUri()))
        }
    }

    /**
     * 自分のニックネームを登録
     *
     * @param nickname 表示する自分の名前
     */
    suspend fun registerNickname(nickname: Nickname) {
        try {
            // ニックネームは1文字以上32文字以下
            val value = nickname.value
            // Length counts UTF-16 chars: 1 to 32 pass, and 33 raises NicknameTooLong before any
            // request is sent.
            if (value.length < 1) throw AppException.Community.Validation.NicknameTooShort()
            if (32 < value.length) throw AppException.Community.Validation.NicknameTooLong()
            // getOrThrow moves a failed result into the catch, so NicknameRegistered follows only
            // success.
            dataSource.registerNickname(nickname).getOrThrow()
            execute(LoungeAction.NicknameRegistered)
        } catch (e: AppException) {
            execute(LoungeAction.ErrorOccurred(e, ErrorLocation.NicknameRegistration))
        }
    }

    /**
     * グループへ参加リクエストを送信する
     *
     * @param selfReport 自己PR
     * @param groupId 参加リクエストを送るグループID
     */
    suspend fun sendGroupJoinRequest(selfReport: String, groupId: String) {
        // Only AppException is caught and reported; other exceptions propagate to the caller.
        try {
            // 自己PRは6000文字以下
            if (6000 < selfReport.length) throw AppException.Lounge.Validation.SelfReportTooLong()
            // A selfReport of 6000 chars is sent, while 6001 fails before any request.
            dataSource.postGroupJoinRequest(groupId, selfReport).getOrThrow()
            execute(LoungeAction.GroupJoinRequested)
        } catch (e: AppException) {
            execute(LoungeAction.ErrorOccurred(e, ErrorLocation.GroupJoinRequest))
        }
    }

    /** Opens a topic: resolves its URL (see loadTopicUrl). */
    fun load(parameter: LoungeTopicParameter) {
        scope.launch { loadTopicUrl(parameter) }
    }

    /** Loads the join-request view of a group (image, name, rule text). */
    fun fetchGroup(groupId: String) {
        scope.launch {
            when (val result = dataSource.getGroupJoinRequestItem(groupId)) {
                is Result.Success -> execute(LoungeAction.DeleteRequested(result.value))
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.GroupJoinRequest))
            }
        }
    }

    /** Clears the held group list so a list of another tag is never shown under this one. */
    fun resetGroupList() {
        scope.launch { execute(LoungeAction.ResultCleared) }
    }

    /** Loads the first page (20 groups) of the groups under a tag. */
    fun fetchGroupList(groupTagId: LoungeGroupTagId) {
        scope.launch {
            when (val result = dataSource.getGroupListItem(groupTagId.value, 0, 20)) {
                is Result.Success -> execute(LoungeAction.ResultUpdated(result.value))
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.GroupList))
            }
        }
    }

    /** Loads the nicknames the user may pick from. */
    fun fetchNicknames() {
        scope.launch {
            when (val result = dataSource.getNicknames()) {
                is Result.Success -> execute(LoungeAction.NicknamesRefreshRequested(result.value))
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.NicknameRegistration))
            }
        }
    }

    /** Loads the next 20 recommended topics from [offset]; the store appends them. */
    fun loadAdditionalRecommendedCategoryItem(offset: Int) {
        scope.launch {
            when (val result = dataSource.getRecommendedCategoryItem(offset = offset, limit = 20)) {
                is Result.Success -> execute(LoungeAction.RecommendedTopicsAppended(result.value))
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
            }
        }
    }

    /** Loads the next 20 latest topics from [offset]; the store appends them. */
    fun loadAdditionalLatestTopicsCategoryItem(offset: Int) {
        scope.launch {
            when (val result = dataSource.getLatestTopicsCategoryItem(offset = offset, limit = 20)) {
                is Result.Success -> execute(LoungeAction.LatestTopicsAppended(result.value))
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
            }
        }
    }

    /** Reloads the user's own and joined groups. */
    fun loadGroupList() {
        scope.launch { loadMyGroupsCategoryItem() }
    }

    /** Loads a group with its first 20 topics. */
    fun loadGroup(groupId: LoungeGroupId) {
        scope.launch {
            when (val result = dataSource.getGroupItem(groupId.value, 20)) {
                is Result.Success -> execute(LoungeAction.DetailLoaded(result.value))
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.Group))
            }
        }
    }

    /**
     * Joining needs the lounge terms of service agreed: without the agreement nothing is sent and
     * TermsOfServiceAgreementRequested asks for the terms screen, whose agreement joins again
     * through [joinGroupWithNickname] or [joinGroup]. A public group is joined at once, any other
     * by a join request.
     */
    fun joinGroupIfTermsOfServiceAgreed(groupId: LoungeGroupId, isPublic: Boolean, isNicknameGroup: Boolean) {
        scope.launch {
            when (val profile = dataSource.getProfile()) {
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(profile.cause, ErrorLocation.GroupJoin))
                is Result.Success -> when {
                    !profile.value.isTermsOfServiceAgreed -> execute(LoungeAction.TermsOfServiceAgreementRequested)
                    isPublic -> joinGroupWithNickname(groupId, isNicknameGroup)
                    else -> joinGroup(groupId)
                }
            }
        }
    }

    /** Agrees to the lounge terms of service. */
    fun agreeTermsOfService() {
        scope.launch {
            when (val result = dataSource.agreeTermsOfService()) {
                is Result.Success -> execute(LoungeAction.TermsOfServiceAgreed)
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.TermsOfService))
            }
        }
    }

    /** A group that is not public is joined by a join request, whose screen this opens. */
    fun joinGroup(groupId: LoungeGroupId) {
        scope.launch { execute(LoungeAction.CreateRequested(groupId.value)) }
    }

    /**
     * Joins a public group. A nickname group needs a registered nickname first; without one the
     * join is not sent and NicknameRegistrationRequested asks for the registration screen.
     */
    fun joinGroupWithNickname(groupId: LoungeGroupId, isNicknameGroup: Boolean) {
        scope.launch {
            if (isNicknameGroup) {
                when (val registered = dataSource.isNicknameRegistered()) {
                    is Result.Failure -> {
                        execute(LoungeAction.ErrorOccurred(registered.cause, ErrorLocation.GroupJoin))
                        return@launch
                    }
                    is Result.Success -> if (!registered.value) {
                        execute(LoungeAction.NicknameRegistrationRequested)
                        return@launch
                    }
                }
            }
            when (val result = dataSource.joinGroup(groupId.value)) {
                is Result.Success -> {
                    execute(LoungeAction.GroupJoined)
                    execute(LoungeAction.JoinRequested)
                }
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.GroupJoin))
            }
        }
    }

    fun leaveGroup(groupId: LoungeGroupId) {
        scope.launch {
            when (val result = dataSource.leaveGroup(groupId.value)) {
                is Result.Success -> {
                    execute(LoungeAction.GroupLeft)
                    execute(LoungeAction.LeaveRequested)
                }
                is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.GroupJoin))
            }
        }
    }
}
