package com.m3.app.android.infra.repository

import com.m3.app.android.domain.common.NicknameId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.community.ui.CommunityMyPageItem

/**
 * マイページアイテムを取得する。
 */
internal suspend fun CoroutineScope.getMyPageItemLambda(impl: CommunityRepositoryImpl): CommunityMyPageItem {
    // Both requests start before either is awaited, so the two loads run concurrently within the
    // caller's scope; a failure in either propagates out of this function.
    val activitySummaryDeferred = async { loadActivitySummary(impl) }
    val blockedUsersDeferred = async { loadBlockedUsers(impl) }
    val activitySummary = activitySummaryDeferred.await()
    // Awaiting in this order only fixes which result is read first; total wait is still the slower
    // of the two.
    val blockedUsers = blockedUsersDeferred.await()
    return with(activitySummary) {
        CommunityMyPageItem(
            postedMessagesCount = postedMessagesCount,
            recommendedCount = recommendedCount,
            opposedCount = opposedCount,
            defamationComplaintsCount = defamationComplaintsCount,
            privacyComplaintsCount = privacyComplaintsCount,
            illegalComplaintsCount = illegalComplaintsCount,
            immoralComplaintsCount = immoralComplaintsCount,
            vandalComplaintsCount = vandalComplaintsCount,
            otherComplaintsCount = otherComplaintsCount,
            blockedUsers = blockedUsers.map {
                // Every entry here is already blocked, so the block action is always turned off
                // for it.
                CommunityMyPageItem.BlockedUser(
                    nicknameId = NicknameId(it.nicknameId),
                    nickname = it.nickname,
                    canBlock = false,
                )
            },
        )
    }
}
