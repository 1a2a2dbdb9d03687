/*
 * Suspends while feeding the view model's UI state, through NicknameFlow, into NicknameCollector.
 */
package com.m3.app.android.feature.community.post_reply

import tn.f_2

class NicknameSetup(private val activity: PostReplyActivity) {

    suspend fun collectNickname() {
        f_2.h(NicknameFlow(activity.viewModel.uiState)).collect(NicknameCollector(activity))
    }
}
