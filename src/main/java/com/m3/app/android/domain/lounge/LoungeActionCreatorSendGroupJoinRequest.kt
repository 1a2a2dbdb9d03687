package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.lounge.LoungeAction.ErrorLocation

/**
 * グループへ参加リクエストを送信する
 *
 * @param selfReport 自己PR
 * @param groupId 参加リクエストを送るグループID
 */
suspend fun LoungeActionCreator.sendGroupJoinRequest(selfReport: String, groupId: String) {
    // Only AppException is caught and reported; other exceptions propagate to the caller.
    try {
        // 自己PRは6000文字以下
        if (6000 < selfReport.length) throw AppException.Lounge.Validation.SelfReportTooLong()
        // A selfReport of 6000 chars is sent, while 6001 fails before any request.
        dataSource.postMessage(groupId, selfReport).getOrThrow()
        execute(LoungeAction.GroupJoinRequested)
    } catch (e: AppException) {
        execute(LoungeAction.ErrorOccurred(e, ErrorLocation.GroupJoinRequest))
    }
}
