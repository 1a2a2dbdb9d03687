package com.m3.app.android.feature.community.mypage

import com.m3.app.android.domain.common.NicknameId

/**
 * What the user does on the community my page, handed to [MyPageViewModel.dispatch].
 */
sealed class MyPageAction {
    sealed class Event : MyPageAction() {
        /** The footer button with the total of the reports. */
        data object ProfileTapped : Event()

        /** The switch of a blocked user; [isUnblocked] is the user's status before the tap. */
        data class BlockStatusChanged(val id: NicknameId, val isUnblocked: Boolean) : Event()
    }
}
