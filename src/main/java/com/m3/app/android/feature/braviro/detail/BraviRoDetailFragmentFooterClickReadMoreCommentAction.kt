package com.m3.app.android.feature.braviro.detail

/**
 * [BraviRoDetailFragmentViewModel.onClickReadMoreComment]を呼び出す処理
 * `eopLogger` のeopも送信される
 */
internal class BraviRoDetailFragmentFooterClickReadMoreCommentAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    /**
     * Forwards the read-more tap to the view model and does nothing else.
     */
    override fun invoke() {
        // Without a loaded topic there is no comment list to open.
        val topicId = receiver.uiState.value.item?.conferenceTopicId ?: return
        receiver.onClickReadMoreComment(topicId)
    }
}
