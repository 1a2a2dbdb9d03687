/*
 * Defines the closed set of one-off events the group screen can emit, from dismissing and going
 * back to navigation targets, deep links and errors. Each event carries only the data its
 * destination needs, and every instance gets a label.
 */
package com.m3.app.android.feature.lounge.group

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import java.util.UUID

/**
 * グループを表す Event
 */
internal sealed class LoungeGroupEvent {
    class Dismiss : LoungeGroupEvent()

    class NavigateBack : LoungeGroupEvent()

    // グループ脱退確認
    data object NavigateToLeaveConfirm : LoungeGroupEvent()

    data class ShowError(val exception: AppException) : LoungeGroupEvent()

    // カスタマイズエリアの遷移
    data class NavigateToCustomizeArea(val customizeArea: CustomizeArea) : LoungeGroupEvent()

    data class DeepLink(val appDeepLink: DeepLinkDestination) : LoungeGroupEvent()

    data class NavigateToWeb(val url: Uri) : LoungeGroupEvent()

    data class NavigateToTopic(val parameter: LoungeTopicParameter.Url) : LoungeGroupEvent()

    // ニックネーム登録ページに遷移
    class NavigateToNicknameRegistration : LoungeGroupEvent()

    // 利用規約ページに遷移
    class NavigateToTermsOfService : LoungeGroupEvent()

    // グループ参加申請ページに遷移
    data class NavigateToGroupJoinRequest(val groupId: LoungeGroupId) : LoungeGroupEvent()

    /**
     * A fresh random UUID is made per instance and is not part of data class equality;
     * NavigateToLeaveConfirm is a single object, so it always reports the same label.
     */
    val label: String = UUID.randomUUID().toString()
}
