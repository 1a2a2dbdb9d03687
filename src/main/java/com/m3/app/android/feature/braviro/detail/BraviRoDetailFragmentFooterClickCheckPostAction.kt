package com.m3.app.android.feature.braviro.detail

/**
 * [BraviRoDetailFragmentViewModel.onClickCheckPost]を呼び出す処理
 * `eopLogger` のeopも送信される
 */
internal class BraviRoDetailFragmentFooterClickCheckPostAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    /**
     * Takes no arguments and only forwards the tap to the view model.
     */
    override fun invoke() {
        // Without a loaded topic there is no comment list to open.
        val topicId = receiver.uiState.value.item?.conferenceTopicId ?: return
        receiver.onClickCheckPost(topicId)
    }
}
