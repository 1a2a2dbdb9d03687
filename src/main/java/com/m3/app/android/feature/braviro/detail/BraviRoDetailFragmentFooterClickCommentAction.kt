package com.m3.app.android.feature.braviro.detail

import app.braviro.BraviRoConferenceComment

/**
 * コメント押下時に[BraviRoDetailFragmentViewModel.onClickComment]を呼び出す処理
 * `eopLogger` のeopも送信される
 */
internal class BraviRoDetailFragmentFooterClickCommentAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : (BraviRoConferenceComment) -> Unit {
    /**
     * Passes the tapped comment straight to the view model. Any handling happens in
     * onClickComment.
     */
    override fun invoke(comment: BraviRoConferenceComment) {
        // Without a loaded topic there is no comment list to open.
        val topicId = receiver.uiState.value.item?.conferenceTopicId ?: return
        receiver.onClickComment(topicId, comment)
    }
}
