package com.m3.app.android.feature.braviro.detail

import braviro.ConferenceComment

/**
 * コメント押下時に[BraviRoDetailFragmentViewModel.onClickComment]を呼び出す処理
 * `eopLogger` のeopも送信される
 */
internal class BraviRoDetailFragmentFooterClickCommentAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : (ConferenceComment) -> Unit {
    /**
     * Passes the tapped comment straight to the view model. Any handling happens in
     * onClickComment.
     */
    override fun invoke(comment: ConferenceComment) {
        receiver.onClickComment(comment)
    }
}
