/*
 * Maps UI state to its subscription flag, skips repeated values, and sets the checkbox on each
 * change.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.distinctUntilChanged

/** ViewModelが持つ購読チェックボックス状態を [Flow] で受け取り画面反映. */
internal suspend fun PostReplyActivity.observeSubscriptionChecked() {
    viewModel.uiState.let(::SubscriptionCheckedFlow).distinctUntilChanged().collect(CheckedCollector(this))
}
