/*
 * Feeds each distinct image list from the UI state into the image strip collector.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.distinctUntilChanged

/** ViewModelが持つ画像リストを [Flow] で受け取り画面反映. */
internal suspend fun PostReplyActivity.observeImageList() {
    viewModel.uiState.let(::ImageListFlow).distinctUntilChanged().collect(ImageListCollector(this))
}
