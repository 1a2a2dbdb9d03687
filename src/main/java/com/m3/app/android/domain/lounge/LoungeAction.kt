/*
 * LoungeActionCreator builds these and hands them to its dispatcher. It sends a data action after
 * each successful fetch or call, a payload-free object for a step such as joining, leaving or
 * agreeing, and ErrorOccurred when a call fails or a validation check throws. Some steps send two
 * in a row: a successful join sends GroupJoined then JoinRequested, and a leave sends GroupLeft
 * then LeaveRequested.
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
import app.lounge.LoungeRecommendedCategoryItem
import app.lounge.LoungeTopic
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.lounge.model.LoungeCategory

/**
 * What LoungeActionCreator dispatches and LoungeStore applies.
 */
sealed class LoungeAction : Action {
    data class LoungesLoaded(val lounges: List<LoungeCategory>) : LoungeAction()
    data class TopicsLoaded(val value: List<LoungeTopic>) : LoungeAction()
    data class RecommendedLoaded(val value: LoungeRecommendedCategoryItem) : LoungeAction()
    /**
     * Built from a page fetched at a given offset with limit 20, to be appended to the recommended
     * topics already held.
     */
    data class RecommendedTopicsAppended(val items: LoungeRecommendedCategoryItem) : LoungeAction()
    data class MyGroupsLoaded(val value: LoungeMyGroupsCategoryItem) : LoungeAction()
    data class LatestTopicsLoaded(val value: LoungeLatestTopicsCategoryItem) : LoungeAction()
    data class LatestTopicsAppended(val items: LoungeLatestTopicsCategoryItem) : LoungeAction()
    data class GroupsLoaded(val value: LoungeGroupsCategoryItem) : LoungeAction()
    data class NotificationLoaded(val value: LoungeNotificationCategoryItem) : LoungeAction()
    data class HistoryLoaded(val value: LoungeHistoryCategoryItem) : LoungeAction()
    /**
     * Dispatched by resetGroupList so the held group list can be emptied before fetchGroupList
     * loads another tag's first page.
     */
    data object ResultCleared : LoungeAction()
    data class ResultUpdated(val value: LoungeGroupListItem) : LoungeAction()
    data class GroupsAppended(val items: LoungeGroupListItem) : LoungeAction()
    data object DetailCleared : LoungeAction()
    data class DetailLoaded(val value: LoungeGroupItem) : LoungeAction()
    data class MoreTopicsLoaded(val page: LoungeAdditionalGroupItem) : LoungeAction()
    data object GroupJoined : LoungeAction()
    data object GroupLeft : LoungeAction()
    data object SelectRequested : LoungeAction()
    data object JoinRequested : LoungeAction()
    data object LeaveRequested : LoungeAction()
    /**
     * Carries the nicknames getNicknames returned; a failure of that fetch is reported under
     * NicknameRegistration.
     */
    data class NicknamesRefreshRequested(val nicknames: List<Nickname>) : LoungeAction()
    data object NicknameRegistered : LoungeAction()
    /** Joining a nickname group needs a registered nickname first: the registration screen is asked for. */
    data object NicknameRegistrationRequested : LoungeAction()
    /** Joining needs the lounge terms of service agreed first: the terms screen is asked for. */
    data object TermsOfServiceAgreementRequested : LoungeAction()
    data object TermsOfServiceAgreed : LoungeAction()
    /**
     * Carries only the group id; joinGroup dispatches it for a group that is not public.
     */
    data class CreateRequested(val groupId: String) : LoungeAction()
    /**
     * fetchGroup dispatches this with the loaded join-request item of a group.
     */
    data class DeleteRequested(val item: LoungeGroupJoinRequestItem) : LoungeAction()
    data object GroupJoinRequested : LoungeAction()
    /**
     * Comes either from a fetch by topic id or straight from a given URL converted with
     * toAndroidUri, with no request.
     */
    data class TopicUrlLoaded(val url: Uri) : LoungeAction()
    /**
     * The second field is named request but holds the ErrorLocation of the failure.
     */
    data class ErrorOccurred(val exception: AppException, val request: ErrorLocation) : LoungeAction()

    /** The screen part a failure belongs to; LoungeStore routes each to its own event stream. */
    enum class ErrorLocation {
        List,
        GroupList,
        Group,
        GroupJoinRequest,
        GroupJoin,
        NicknameRegistration,
        TermsOfService,
        Topic,
    }
}
