/*
 * Updates the nickname view from the nickname state held in the view model's UI state.
 * NicknameFlow wraps the state flow, and collecting it collects the source through
 * NicknameFlowCollector. That collector forwards only non-null nicknameState values, and
 * NicknameCollector applies each one to the view. Nothing is forwarded while nicknameState is
 * null.
 */
package com.m3.app.android.feature.community.post_reply

import com.m3.app.android.R
import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * ニックネーム のコレクタ
 */
internal class PostReplyActivitySetupViews4(private val activity: PostReplyActivity) {

    suspend operator fun invoke() {
        NicknameFlow(activity.viewModel.uiState)
            .collect(NicknameCollector(activity))
    }

    private class NicknameFlow(
        private val source: Flow<PostReplyViewModel.State>
    ): Flow<NicknameState> {
        /**
         * Each call to collect starts a new collection of the source flow.
         */
        override suspend fun collect(collector: FlowCollector<NicknameState>) {
            source.collect(NicknameFlowCollector(collector))
        }
    }

    private class NicknameFlowCollector(
        private val downstream: FlowCollector<NicknameState>
    ): FlowCollector<PostReplyViewModel.State> {
        override suspend fun emit(value: PostReplyViewModel.State) {
            value.nicknameState?.let {
                downstream.emit(it)
            }
        }
    }

    private class NicknameCollector(
        private val activity: PostReplyActivity
    ): FlowCollector<NicknameState> {
        override suspend fun emit(value: NicknameState) {
            when (value) {
                is NicknameState.Registered -> {
                    activity.setLoginUserInactivated()
                }

                is NicknameState.Unregistered -> {
                    // This branch leaves the nickname view's click listener as it is, unlike the
                    // Using branch.
                    activity.binding.nickname.setText(R.string.community_label_set_nickname) // ニックネーム未登録
                    activity.binding.nickname.setCompoundDrawables(null, null, null, null)  // アイコンなし
                }

                is NicknameState.Using -> {
                    activity.setLoginUserInactivated()
                    activity.binding.nickname.text = value.nickName.nickName // ニックネーム
                    // Removes any click listener on the nickname view while a nickname is in use.
                    activity.binding.nickname.setOnClickListener(null)
                }
            }
        }
    }
}
